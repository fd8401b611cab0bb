/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.base;

public class BaseSdk {
}
