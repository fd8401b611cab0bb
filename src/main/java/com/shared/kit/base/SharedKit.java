/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.shared.kit.base;

public class SharedKit {
}
