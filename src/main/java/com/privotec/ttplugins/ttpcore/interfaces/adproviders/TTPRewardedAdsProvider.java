package com.privotec.ttplugins.ttpcore.interfaces.adproviders;

import org.json.JSONObject;

/**
 * One rewarded ad of an ad network: loads by key and shows.
 */
public interface TTPRewardedAdsProvider {
    interface RewardListener {
        void onReward(int status, String amount, String currency);
    }

    void setListener(TTPInterstitialsListener listener);

    void setListener(RewardListener listener);

    void loadAd(String key);

    boolean loaded();

    void show(String location);

    JSONObject getAdShowEventParameters();

    JSONObject createFirebaseAdImpressionEvent();
}
