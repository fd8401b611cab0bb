/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.startup;

public class StartupComponent {
}
