/*
 * Declares an empty class: no fields, methods, superclass or behaviour.
 */
package com.stats;

public class AnalyticsRegistry {
}
