package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

/**
 * An ad network: makes rewarded ad providers and says what it can do offline.
 */
public interface TTPAdProvider {
    TTPRewardedAdsProvider getNewRewardedAdsProvider();

    boolean shouldCacheOnAppResume();

    boolean canCacheWithoutInternet();

    boolean canShowWithoutInternet();
}
