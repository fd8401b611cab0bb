/*
 * Declares an empty public final class with no declared members.
 */
package com.google.androidgamesdk;

public final class oO0ooo_2 {}
