/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.channel;

public class SdkChannel {
}
