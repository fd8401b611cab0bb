/*
 * Audience of the app; startConsent reads it by constant name, with NON_CHILDREN as the default.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum AudienceMode {
    CHILDREN,
    MIXED_CHILDREN,
    MIXED_UNKNOWN,
    MIXED_ADULTS,
    NON_CHILDREN
}
