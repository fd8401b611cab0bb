/*
 * Declares interstitial ad callbacks for revenue received, revenue paid with a TTPILRDData
 * payload, and a failure to show.
 */
package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONException;

public interface TTPInterstitialAdListener extends TTPAdListener{
    void onAdRevenueReceived(double revenue);

    void onAdRevenuePaid(TTPAd ad, TTPILRDData ttpilrdData) throws JSONException;

    void onShowFailed(String reason);

}
