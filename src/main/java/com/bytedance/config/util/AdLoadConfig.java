/*
 * Declares an empty final class with no members, fields or behaviour.
 */
package com.bytedance.config.util;

public final class AdLoadConfig {
}
