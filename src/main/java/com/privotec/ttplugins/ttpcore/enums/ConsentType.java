package com.privotec.ttplugins.ttpcore.enums;

/**
 * PA personalised ads, NPA non-personalised ads, UA under age, NE not in a consent jurisdiction.
 */
public enum ConsentType {
    UNKNOWN,
    PA,
    NPA,
    UA,
    NE
}
