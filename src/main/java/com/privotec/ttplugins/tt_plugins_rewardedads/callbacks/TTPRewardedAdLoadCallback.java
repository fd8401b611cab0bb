package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

/**
 * Callback interface for rewarded ad load events.
 */
public abstract interface TTPRewardedAdLoadCallback {
    
    /**
     * Called when an ad is loaded.
     *
     * @param adUnitId The ad unit ID that was loaded
     * @param networkName The name of the ad network
     */
    public abstract void onAdLoaded(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId, @org.jetbrains.annotations.NotNull()
    java.lang.String networkName);
    
    /**
     * Called when ad fails to load.
     *
     * @param adUnitId The ad unit ID that failed to load
     * @param networkName The name of the ad network
     * @param reasonString The error reason string
     */
    public abstract void onAdFailedToLoad(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId, @org.jetbrains.annotations.NotNull()
    java.lang.String networkName, @org.jetbrains.annotations.NotNull()
    java.lang.String reasonString);
    
    /**
     * Called when ad revenue is received.
     *
     * @param revenue The revenue amount
     */
    public abstract void onAdRevenueReceived(double revenue);
}
