/*
 * Privacy jurisdiction, read by constant name in startConsent, with UNKNOWN as the default.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum JurisdictionType {
    UNKNOWN,
    GDPR,
    CCPA,
    OTHER
}
