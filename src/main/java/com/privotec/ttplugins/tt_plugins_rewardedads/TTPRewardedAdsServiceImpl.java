/*
 * Bridges rewarded-ad events to the game. The constructor builds a TTPRewardedVideoAdsManager with
 * this object as its callback and starts caching at once. show and isReady pass straight to that
 * manager. Each load, show, revenue and reward callback is logged and, when a TTPUnityMessenger is
 * in the service map, forwarded to the game under its own message name. Load and show outcomes
 * also drive caching: a load resets the retry count, a failed load raises it and retries the
 * location after a delay, and a closed or failed show caches the same location again.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads;

import android.util.Log;

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback;
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback;
import com.privotec.ttplugins.ttpcore.TTPServiceManager;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rewarded-ads service: owns the ads manager, starts caching, shows by location, and reports
 * each callback to the game through the Unity messenger.
 */
public class TTPRewardedAdsServiceImpl implements TTPService, TTPRewardedAdLoadCallback, TTPRewardedAdShowCallback, TTPRVDelegate {
    private static final String TAG = "TTPRewardedAdsService";
    private final TTPUnityMessenger mUnityMessenger;
    private final TTPRewardedVideoAdsManager mManager;

    /**
     * The messenger is looked up once, here, so it must already be in the map;
     * TTPServiceManager.start puts it in before building this service. Caching begins before the
     * constructor returns.
     */
    public TTPRewardedAdsServiceImpl(TTPServiceManager.ServiceMap serviceMap) {
        mUnityMessenger = serviceMap.getService(TTPUnityMessenger.class);
        mManager = new TTPRewardedVideoAdsManager(serviceMap, this);
        mManager.startCaching();
    }

    public String show(String location) {
        return mManager.show(location);
    }

    public boolean isReady(String location) {
        return mManager.cached(location);
    }

    /**
     * Every message is logged, but it is forwarded only when a messenger was found at
     * construction; with a null messenger the log line is all that remains.
     */
    private void send(String method, String message) {
        Log.d(TAG, method + ":" + message);
        if (mUnityMessenger != null) {
            mUnityMessenger.unitySendMessage(method, message);
        }
    }

    @Override
    public String getServiceVersion() {
        return "1.0";
    }

    @Override
    public void onAdLoaded(String adNetwork, String location) {
        // A successful load resets the retry count to 0, so after three failures and then a load,
        // the next failure counts as 1 again. The game hears both loaded and ready for the
        // location, and then caching moves on to the next location.
        mManager.setRetryAttempt(0);
        send("OnRewardedAdsLoaded", location);
        adIsReady(location);
        mManager.cacheNextLocation(false);
    }

    @Override
    public void onAdFailedToLoad(String error, String adNetwork, String location) {
        // The game is sent the error text, not the location. The count goes up by one before the
        // delayed re-cache, so two failures in a row leave it at 2. Caching of the next location
        // goes on without waiting for that retry.
        send("OnRewardedAdsLoadFailed", error);
        mManager.setRetryAttempt(mManager.getRetryAttempt() + 1);
        mManager.cacheLocationWithDelay(location);
        mManager.cacheNextLocation(false);
    }

    @Override
    public void onAdRevenueReceived(double revenue) {
        send("OnRewardedAdsRevenue", String.valueOf(revenue));
    }

    @Override
    public void onAdImpression(String adNetwork) {
        send("OnRewardedAdsImpression", adNetwork);
    }

    @Override
    public void onAdClicked(String adNetwork) {
        send("OnRewardedAdsClicked", adNetwork);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(String adNetwork, String error, String location) {
        // The showing state is cleared before the game hears of the failure, and the same location
        // is then cached again.
        mManager.setNotShowing();
        send("OnRewardedAdsShowFailed", error);
        mManager.cacheLocation(location, false);
    }

    @Override
    public void onAdShowedFullScreenContent(String adNetwork, String location) {
        send("OnRewardedAdsShown", location);
    }

    @Override
    public void onAdDismissedFullScreenContent(String adNetwork, String location) {
        // Once the ad closes, the game is told that the location is not ready, and caching of that
        // same location starts again.
        mManager.setNotShowing();
        send("OnRewardedAdsClosed", location);
        adIsNotReady(location);
        mManager.cacheLocation(location, false);
    }

    @Override
    public void onPaidEvent(JSONObject paidEvent) throws JSONException {
        send("OnRewardedAdsPaidEvent", paidEvent.toString());
    }

    @Override
    public void onUserEarnedReward(int status, String amount, String currency) {
        // If a put throws, the exception is only logged and the object goes out with whatever
        // fields were already set. A reward message is therefore sent in every case, and it can be
        // empty.
        JSONObject reward = new JSONObject();
        try {
            reward.put("status", status).put("amount", amount).put("currency", currency);
        } catch (JSONException e) {
            Log.d(TAG, "onUserEarnedReward: " + e.getMessage());
        }
        send("OnRewardedAdsReward", reward.toString());
    }

    @Override
    public void adIsReady(String location) {
        send("OnRewardedAdsReady", location);
    }

    @Override
    public void adIsNotReady(String location) {
        send("OnRewardedAdsNotReady", location);
    }

    /**
     * This uses the same message name as a failed full-screen show but carries a fixed text, so
     * the game can tell the two cases apart only by the text.
     */
    @Override
    public void onShowFailed() {
        send("OnRewardedAdsShowFailed", "isLoaded returned false");
    }
}
