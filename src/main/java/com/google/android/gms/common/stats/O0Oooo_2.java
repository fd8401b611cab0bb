/*
 * Declares an empty public final class with no declared members.
 */
package com.google.android.gms.common.stats;

public final class O0Oooo_2 {}
