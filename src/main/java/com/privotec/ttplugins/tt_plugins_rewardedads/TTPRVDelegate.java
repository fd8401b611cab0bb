package com.privotec.ttplugins.tt_plugins_rewardedads;

/**
 * Told whether each rewarded-ad location is ready to show, and when a show cannot start.
 */
public interface TTPRVDelegate {
    void adIsReady(String location);

    void adIsNotReady(String location);

    void onShowFailed();
}
