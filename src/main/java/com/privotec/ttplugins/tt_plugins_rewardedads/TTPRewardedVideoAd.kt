/*
 * Wraps one rewarded-ad provider for a single placement location and tracks whether its ad is not
 * cached, caching or cached. cacheAdIfNeeded starts a load through the provider unless the key is
 * empty or "disable", or a load is already running. The listeners registered in init move that
 * status and pass load, show, revenue and reward events on to the three callback objects. show
 * hands the provider's show call to the activity's UI thread. Status writes and cached() reads
 * lock this instance.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdCachingCallback
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPInterstitialsListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPRewardedAdsProvider
import org.json.JSONObject

class TTPRewardedVideoAd(var key: String,
                         private val location: String,
                         private val rewardedAdsProvider: TTPRewardedAdsProvider,
                         private val rewardedAdLoadCallback: TTPRewardedAdLoadCallback,
                         private val rewardedAdShowCallback: TTPRewardedAdShowCallback,
                         private val rewardedAdCachingCallback: TTPRewardedAdCachingCallback) {

    companion object {
        private const val TAG = "TTPRewardedVideoAd"
    }

    /**
     * Becomes Caching in cacheAd and Cached on onAdLoaded, then returns to NotCached after a load
     * failure, a close or a show failure.
     */
    private var status: TTPRewardedAdsStatus? = TTPRewardedAdsStatus.NotCached
    var adNetwork: String? = null

    /**
     * The caching-start callback fires before the status changes, and the load result arrives
     * later through the listener set in init.
     */
    private fun cacheAd() {
        Log.d(TAG, "cacheAd:")
        rewardedAdCachingCallback.cachingStarted(location)
        synchronized(this) { status = TTPRewardedAdsStatus.Caching }
        rewardedAdsProvider.loadAd(key)
    }

    private val caching: Boolean
        get() = status == TTPRewardedAdsStatus.Caching
    private val keyIsEmpty: Boolean
        get() = TextUtils.isEmpty(key) || key == "disable"
    /**
     * True unless both the provider reports a loaded ad and this wrapper's status is Cached.
     */
    private val notCached: Boolean
        get() = !rewardedAdsProvider.loaded() || !cached()

    fun cacheAdIfNeeded() {
        Log.d(TAG, "cacheAdIfNeeded::notCached=" + notCached + " caching=" + caching);
        if (keyIsEmpty) {
            Log.d(TAG, "Missing rewarded ads key - ad will not load")
            rewardedAdCachingCallback.cachingFailedToStart(location)
            return
        }
        // Example: after onAdClosed the status is NotCached, so a new load starts; while the
        // status is Caching, repeated calls do nothing.
        if (notCached && !caching) {
            cacheAd()
        }
    }

    fun cached(): Boolean {
        synchronized(this) { return status == TTPRewardedAdsStatus.Cached }
    }

    fun loaded(): Boolean {
        return rewardedAdsProvider.loaded()
    }

    /**
     * This location parameter shadows the constructor's one, and it is the value the provider
     * receives.
     */
    fun show(activity: Activity, location: String?) {
        Log.d(TAG, "show:location=$location")
        activity.runOnUiThread(Runnable { rewardedAdsProvider.show(location) })
    }

    init {
        Log.d(TAG, "init:key=" + this.key)
        rewardedAdsProvider.setListener(object : TTPInterstitialsListener {
            override fun onAdLoaded(adNetwork: String) {
                Log.d(TAG, "onAdLoaded:location=$location")
                // The status is set before the callbacks run, so code they trigger sees cached()
                // return true.
                synchronized(this@TTPRewardedVideoAd) { status = TTPRewardedAdsStatus.Cached }
                this@TTPRewardedVideoAd.adNetwork = adNetwork
                rewardedAdCachingCallback.cachingFinished(location)
                rewardedAdLoadCallback.onAdLoaded(adNetwork, location)
            }

            override fun onAdFailedToLoad(adNetwork: String,loadAdError: String) {
                Log.d(TAG, "onAdFailedToLoad:$loadAdError location=$location")
                synchronized(this@TTPRewardedVideoAd) { status = TTPRewardedAdsStatus.NotCached }
                rewardedAdCachingCallback.cachingFinished(location)
                rewardedAdLoadCallback.onAdFailedToLoad(loadAdError, adNetwork, location)
            }

            override fun onAdShown(adNetwork: String) {
                Log.d(TAG, "onAdShown:location=$location")
                Log.d(TAG, "local log - adShow , params - " + rewardedAdsProvider.adShowEventParameters)
                Log.d(TAG, String.format("local log - %s , params - %s","custom_ad_impression", rewardedAdsProvider.createFirebaseAdImpressionEvent()))
                rewardedAdShowCallback.onAdShowedFullScreenContent(adNetwork, location)
            }

            override fun onAdClosed(adNetwork: String) {
                Log.d(TAG, "onAdClosed:location=$location")
                // Resetting here lets the next cacheAdIfNeeded load a fresh ad.
                synchronized(this@TTPRewardedVideoAd) { status = TTPRewardedAdsStatus.NotCached }
                rewardedAdShowCallback.onAdDismissedFullScreenContent(adNetwork, location)
            }

            override fun onAdFailedToShow(adError: String) {
                synchronized(this@TTPRewardedVideoAd) { status = TTPRewardedAdsStatus.NotCached }
                // This event carries no network, so it passes the one stored by the last
                // onAdLoaded, which is null if no load has succeeded.
                rewardedAdShowCallback.onAdFailedToShowFullScreenContent(adNetwork, adError, location)
            }

            override fun onAdRevenueReceived(revenue: Double) {
                Log.d(TAG,"onAdRevenueReceived:$revenue")
                rewardedAdLoadCallback.onAdRevenueReceived(revenue)
            }

            override fun onAdImpression(adNetwork: String){
                rewardedAdShowCallback.onAdImpression(adNetwork)
            }

            override fun onAdClicked(adNetwork: String){
                rewardedAdShowCallback.onAdClicked(adNetwork)
            }

            override fun onILRD(ilrd: JSONObject) {
                rewardedAdShowCallback.onPaidEvent(ilrd)
            }
        })

        // A second listener, for rewards; amount and currency are forced non-null, so a null from
        // the provider throws NullPointerException.
        rewardedAdsProvider.setListener { status: Int, amount: String?, currency: String? ->
            rewardedAdShowCallback.onUserEarnedReward(status, amount!!, currency!!)
        }
    }
}
