/*
 * Declares an empty final class with no members, fields or behaviour.
 */
package com.bytedance.config;

public final class AdConfig {
}
