/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.host;

public class SdkHost {
}
