/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.sdk.tracking;

public class EventReporter {
}
