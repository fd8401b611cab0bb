/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.stage;

public class StageComponent {
}
