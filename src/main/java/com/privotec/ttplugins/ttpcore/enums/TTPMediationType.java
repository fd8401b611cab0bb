/*
 * The mediation layer that served an ad, passed to AppsFlyer.reportAdView.
 */
package com.privotec.ttplugins.ttpcore.enums;

public enum TTPMediationType {
    ADMOB,
    MAX
}
