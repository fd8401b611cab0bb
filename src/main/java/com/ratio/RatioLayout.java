/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.ratio;

public class RatioLayout {
}
