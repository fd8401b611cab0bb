/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.route;

public class RouteComponent {
}
