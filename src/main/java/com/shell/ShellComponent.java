/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.shell;

public class ShellComponent {
}
