/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.callbacks;

public class NativeCallbacks {
}
