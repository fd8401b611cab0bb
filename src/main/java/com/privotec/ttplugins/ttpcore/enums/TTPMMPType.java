package com.privotec.ttplugins.ttpcore.enums;

/**
 * The ordinal is reported: TTP_MMP_ADJUST must stay 1, which TTPUserIDsManager reads as Adjust.
 */
public enum TTPMMPType {
    TTP_MMP_APPSFLYER,
    TTP_MMP_ADJUST
}
