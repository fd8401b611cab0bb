/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.service;

public class ServiceRegistry {
}
