package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback interface for rewarded ad show events.
 */
public abstract interface TTPRewardedAdShowCallback {
    
    /**
     * Called when ad impression is recorded.
     *
     * @param adUnitId The ad unit ID that showed the ad
     */
    public abstract void onAdImpression(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
    
    /**
     * Called when ad is clicked.
     *
     * @param adUnitId The ad unit ID that received the click
     */
    public abstract void onAdClicked(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
    
    /**
     * Called when the ad fails to show.
     *
     * @param adUnitId The ad unit ID where the error occurred
     * @param networkName The name of the ad network
     * @param reasonDomain The error domain/category
     */
    public abstract void onAdFailedToShowFullScreenContent(@org.jetbrains.annotations.Nullable()
    java.lang.String adUnitId, @org.jetbrains.annotations.NotNull()
    java.lang.String networkName, @org.jetbrains.annotations.NotNull()
    java.lang.String reasonDomain);
    
    /**
     * Called when the ad is shown.
     *
     * @param adUnitId The ad unit ID that showed the ad
     * @param networkName The name of the ad network
     */
    public abstract void onAdShowedFullScreenContent(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId, @org.jetbrains.annotations.NotNull()
    java.lang.String networkName);
    
    /**
     * Called when the ad is dismissed.
     *
     * @param adUnitId The ad unit ID of the dismissed ad
     * @param networkName The name of the ad network
     */
    public abstract void onAdDismissedFullScreenContent(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId, @org.jetbrains.annotations.NotNull()
    java.lang.String networkName);
    
    /**
     * Called when a paid event is received.
     *
     * @param paidEvent The paid event data
     */
    public abstract void onPaidEvent(@org.jetbrains.annotations.NotNull()
    JSONObject paidEvent) throws JSONException;
    
    /**
     * Called when user earns a reward.
     *
     * @param amount The reward amount
     * @param currencyCode The reward currency code
     * @param adUnitId The ad unit ID that granted the reward
     */
    public abstract void onUserEarnedReward(int amount, @org.jetbrains.annotations.NotNull()
    java.lang.String currencyCode, @org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
}
