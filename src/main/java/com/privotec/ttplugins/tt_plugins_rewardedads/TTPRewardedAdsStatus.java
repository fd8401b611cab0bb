/*
 * Lists four states of a rewarded ad; getEntries returns the constant list built once from
 * values() when the enum loads.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TTPRewardedAdsStatus {
    NotCached,
    Cached,
    Caching,
    Showing;

    /**
     * Built once in the static initializer, so each getEntries call returns this same list rather
     * than a new array.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    
    TTPRewardedAdsStatus() {
    }
    
    @org.jetbrains.annotations.NotNull()
    public static EnumEntries<TTPRewardedAdsStatus> getEntries() {
        return $ENTRIES;
    }
}
