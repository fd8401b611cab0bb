/*
 * Callbacks that a full-screen ad provider makes over an ad's life: loading, showing, impression,
 * click and close, their failures, the revenue amount and impression-level revenue data as JSON.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/**
 * Callbacks of a full-screen ad provider.
 */
public interface TTPInterstitialsListener {
    void onAdLoaded(String adNetwork);

    void onAdFailedToLoad(String adNetwork, String loadAdError);

    void onAdShown(String adNetwork);

    void onAdClosed(String adNetwork);

    void onAdFailedToShow(String adError);

    void onAdRevenueReceived(double revenue);

    void onAdImpression(String adNetwork);

    void onAdClicked(String adNetwork);

    void onILRD(JSONObject ilrd);
}
