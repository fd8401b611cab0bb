/*
 * Declares an empty final class with no members in this package.
 */
package com.vivo.unionsdk.dynamic.client.internal;

public final class InternalPlaceholder {
}
