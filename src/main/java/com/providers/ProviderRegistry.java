/*
 * Empty class with no members, apart from com.provider's same-named class.
 */
package com.providers;

public class ProviderRegistry {
}
