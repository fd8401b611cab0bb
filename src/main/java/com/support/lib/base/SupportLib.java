/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.support.lib.base;

public class SupportLib {
}
