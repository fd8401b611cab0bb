/*
 * Declares three notifications about caching an ad unit: started, finished, or failed to start,
 * each with an id marked not null.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads.callbacks;

public abstract interface TTPRewardedAdCachingCallback {
    
    public abstract void cachingStarted(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
    
    public abstract void cachingFinished(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
    
    public abstract void cachingFailedToStart(@org.jetbrains.annotations.NotNull()
    java.lang.String adUnitId);
}
