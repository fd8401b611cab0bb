/*
 * Declares an empty final class with no members in this package.
 */
package com.vivo.unionsdk.dynamic.client.hook;

public final class HookPlaceholder {
}
