/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.provider;

public class ProviderRegistry {
}
