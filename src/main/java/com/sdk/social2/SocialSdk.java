/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.social2;

public class SocialSdk {
}
