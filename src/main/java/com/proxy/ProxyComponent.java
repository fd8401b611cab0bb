/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.proxy;

public class ProxyComponent {
}
