/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.bridge2;

public class SdkBridge {
}
