/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.relay;

public class RelayComponent {
}
