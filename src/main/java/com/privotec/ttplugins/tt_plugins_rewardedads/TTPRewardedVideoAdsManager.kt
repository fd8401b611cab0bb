/*
 * Manages rewarded video ads per named placement location and decides when each one is loaded.
 * Locations come from configuration: a default entry built from the configured key, plus an
 * optional list of extra locations. Each location gets its own ad object and provider instance,
 * and its name is added to a queue that cacheNextLocation drains one entry at a time. Loading is
 * gated by startCaching, connectivity, background state and whether an ad is on screen. Ad objects
 * report progress through the caching callbacks, while connectivity changes and app resume retry
 * the queue and pausing cancels pending retry timers.
 */
package com.privotec.ttplugins.tt_plugins_rewardedads

import android.app.Activity
import android.util.Log

import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdCachingCallback
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdLoadCallback
import com.privotec.ttplugins.tt_plugins_rewardedads.callbacks.TTPRewardedAdShowCallback
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPBreadCrumbs
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.common.TTPConnectivityManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentLinkedQueue

import kotlin.math.min
import kotlin.math.pow

import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the caching callback for every ad it creates; the service implementation passed in
 * serves as the load callback, the show callback and the readiness delegate.
 */
class TTPRewardedVideoAdsManager (serviceMap: TTPServiceManager.ServiceMap,rewardedAdsServiceImpl: TTPRewardedAdsServiceImpl) :
    TTPRewardedAdCachingCallback {

    /**
     * Exponent for the retry delay in cacheLocationWithDelay. Nothing in this class changes it, so
     * callers set or reset it.
     */
    var retryAttempt = 0

    private val appInfo: TTPAppInfo
    private val adProvider: TTPAdProvider

    private var activity: Activity
    private var rewardedAdLoadCallback: TTPRewardedAdLoadCallback
    private var rewardedAdShowCallback: TTPRewardedAdShowCallback
    private var rewardedAdDelegate: TTPRVDelegate
    /**
     * True between cachingStarted and cachingFinished, which keeps cacheNextLocation to one load
     * at a time.
     */
    private var caching = false
    /**
     * Stays false until startCaching runs, so nothing loads during setup.
     */
    private var readyToCache = false
    /**
     * Set by show and cleared only by setNotShowing; while true, only cacheOnShow requests can
     * load.
     */
    private var showing = false
    private var applicationInBG = false
    private var connected: Boolean
    private var enabled: Boolean
    var defaultKey: String

    /**
     * Names of locations waiting to load, in order. cacheLocation skips names already queued, but
     * the setup path adds names without checking.
     */
    private var locationQueue: ConcurrentLinkedQueue<String>
    /**
     * Maps a location name to its ad. It holds "default" only when a non-empty default key was
     * available.
     */
    private var locationsHashMap: HashMap<String, TTPRewardedVideoAd>
    /**
     * Holds at most one pending retry timer per location. Its entries are removed when a timer
     * fires or when the app pauses.
     */
    private var timersHashMap: HashMap<String, Timer>

    /**
     * Last location passed to show; getKeyForShowingLocation reads it.
     */
    private var showingLocation: String

    companion object {
        private const val TAG = "TTPRewardedVideoAdsManager"
        private const val REWARDED_CONFIG_NAME = "rewardedAds"
        private const val ADMOB_RV_KEY = "rewardedAdsAdMobKey"
        private const val DEFAULT_LOCATION = "default"
    }

    init {
        adProvider = serviceMap.getService(TTPAdProvider::class.java) as TTPAdProvider
        appInfo= serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
        activity = appInfo.getActivity() as Activity

        rewardedAdLoadCallback = rewardedAdsServiceImpl
        rewardedAdShowCallback = rewardedAdsServiceImpl
        rewardedAdDelegate = rewardedAdsServiceImpl

        locationQueue = ConcurrentLinkedQueue()
        locationsHashMap = HashMap()
        timersHashMap = HashMap()
        enabled = true
        showingLocation = DEFAULT_LOCATION
        defaultKey = ""

        Log.d(TAG,"TTPRewardedVideoAdsManager::init")


        val configuration: JSONObject = (serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration).getConfiguration(
            REWARDED_CONFIG_NAME)
        // Falls back to an empty string when the key is missing, in which case addDefaultLocation
        // adds nothing.
        defaultKey = configuration.optString(ADMOB_RV_KEY, "")
        Log.v(TAG, "initTTPRewardedAdsService: key= $defaultKey")

        // The default is queued before the configured locations, so it is polled first.
        addDefaultLocation()

        val rvConfiguration: JSONObject = (serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration).getConfiguration("additionalConfig")

        // A configured location named "default" overwrites the default entry and queues that name
        // a second time.
        val jsonArray: JSONArray? = rvConfiguration.optJSONArray("rvLocations")
        if (jsonArray != null) {
            setListOfLocations(jsonArray)
        }

        val manager = serviceMap.getService(TTPConnectivityManager::class.java) as TTPConnectivityManager
        this.connected = manager.isConnectedToTheInternet
        // On every connectivity change, readiness is republished for every location; while
        // offline, every location is reported not ready. The queue is then retried.
        manager.addListener { connected ->
            this.connected = connected
            Log.d(TAG, "reachabilityChangedRV")
            notifyAdIsReadyListeners(this.connected)
            cacheNextLocation()
        }

        val lifeCycleMgr = serviceMap.getService(TTPAppLifeCycleMgr::class.java) as TTPAppLifeCycleMgr
        lifeCycleMgr.register(object : AppLifeCycleOptionalListener() {
            override fun onResume(sessionState: TTPSessionMgr.SessionState) {
                applicationInBG = false
                Log.d(TAG, "onResume")
                // The provider decides whether a resume should trigger a load.
                if (adProvider.shouldCacheOnAppResume()) {
                    cacheNextLocation()
                }
            }

            override fun onPaused() {
                applicationInBG = true
                Log.d(TAG, "onPaused")

                // Cancelled retries are dropped, not re-queued. Because cacheLocationWithDelay
                // schedules nothing in the background, those locations load again only when
                // something calls cacheLocation for them.
                if (!timersHashMap.isEmpty()) {
                    val iterator: Iterator<Timer> = timersHashMap.values.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().cancel()
                    }
                    timersHashMap.clear()
                }
            }
        })
    }

    private fun addDefaultLocation() {
        if (defaultKey.isEmpty()) {
            Log.e(TAG, "addDefaultLocation::defaultKey is empty")
            return
        }

        // Every location receives its own provider instance.
        val newRewardedAdsProvider = adProvider.newRewardedAdsProvider
        locationsHashMap[DEFAULT_LOCATION] = TTPRewardedVideoAd(
            defaultKey,
            DEFAULT_LOCATION,
            newRewardedAdsProvider,
            rewardedAdLoadCallback,
            rewardedAdShowCallback,
            this
        )
        locationQueue.add(DEFAULT_LOCATION)
    }

    private fun getRewardedVideoAdForLocation(location: String): TTPRewardedVideoAd? {
        // Null or blank names map to "default", and unknown names fall back to the default ad. The
        // result is null only when there is no default entry either.
        return locationsHashMap[getLocation(location)] ?: locationsHashMap[DEFAULT_LOCATION]
    }

    private fun isNetworkReadyForCachingAd(): Boolean {
        return connected || adProvider.canCacheWithoutInternet()
    }

    private fun notifyAdIsReadyListeners(ready: Boolean) {
        Log.d(TAG, "notifyAdIsReadyListeners::ready=$ready")
        for (location in locationsHashMap.keys) {
            // A location is reported ready only when connectivity is up and its ad exists and
            // reports loaded.
            if (!ready || locationsHashMap[location] == null || locationsHashMap[location]!!.loaded().not()) {
                rewardedAdDelegate.adIsNotReady(location)
            } else {
                rewardedAdDelegate.adIsReady(location)
            }
        }
    }

    private fun setListOfLocations(jsonArray: JSONArray) {
        Log.d(TAG, "setListOfLocations::jsonArray=$jsonArray")
        for (i in 0 until jsonArray.length()) {
            // Expects an array of objects, each mapping location names to ad keys. For example,
            // [{"shop":"k1"},{"end":"k2","bonus":"k3"}] creates three locations. getJSONObject
            // throws JSONException if an element is not an object.
            val locationObject = jsonArray.getJSONObject(i)
            val keys: Iterator<String> = locationObject.keys()
            while (keys.hasNext()) {
                val location: String = keys.next()
                val key: String = locationObject.getString(location)
                Log.d(TAG, "setListOfLocations::location=$location key=$key")
                if (locationsHashMap.containsKey(location)) {
                    // A duplicate is only logged; the entry is replaced and its name is queued
                    // again.
                    Log.w(TAG, "setListOfLocations::location $location already exists")
                }
                val newRewardedAdsProvider = adProvider.newRewardedAdsProvider
                locationsHashMap[location] = TTPRewardedVideoAd(
                    key,
                    location,
                    newRewardedAdsProvider,
                    rewardedAdLoadCallback,
                    rewardedAdShowCallback,
                    this
                )
                locationQueue.add(location)
            }
        }
    }

    fun cacheLocation(location: String, cacheOnShow: Boolean = false) {
        Log.d(TAG, "cacheLocation::location=$location")
        // A name that is already queued does not start a load here; it waits for the next
        // cacheNextLocation call.
        if (locationQueue.contains(location)) {
            Log.d(TAG, "cacheLocation::location already in queue")
        } else {
            locationQueue.add(location)
            cacheNextLocation(cacheOnShow)
        }
    }

    fun cacheLocationWithDelay(location: String) {
        Log.d(TAG, "cacheLocationWithDelay::location=$location")
        if (!applicationInBG) {
            // Exponential backoff, capped at 2^6 seconds
            val pow: Double = 2.0.pow(min(6, retryAttempt))
            // Any earlier retry for this location is cancelled, so only the newest timer fires.
            timersHashMap[location]?.cancel()
            val timer = Timer()
            timer.schedule(object : TimerTask() {

                override fun run() {
                    // Runs on the Timer's own thread; the retry itself is handed to the main thread.
                    timer.cancel()
                    activity.runOnUiThread {
                        // The identity check keeps a timer scheduled after this one from being
                        // removed from the map.
                        if (timersHashMap[location] === timer) {
                            timersHashMap.remove(location)
                        }
                        cacheLocation(location)
                    }
                }

            },  1000 * pow.toLong()  )
            timersHashMap[location] = timer
        }
    }

    fun cacheNextLocation(cacheOnShow: Boolean = false) {
        Log.d(
            TAG,
            "cacheNextLocation::queue=" + locationQueue.size + " readyToCache=" + readyToCache + " caching=" + caching + " showing=" + showing + " cacheOnShow=" + cacheOnShow
        )
        // With cacheOnShow true, the background and showing checks are skipped, but readiness, an
        // ongoing load and network availability still block. For example, if showing is true and
        // cacheOnShow is false, the method returns without touching the queue.
        if (!readyToCache || caching || !isNetworkReadyForCachingAd() || !(cacheOnShow || (!applicationInBG && !showing))) {
            return
        }
        if (locationQueue.size > 0) {
            // The name is removed from the queue even if no ad exists for it, in which case
            // nothing loads.
            val poll = locationQueue.poll()
            Log.d(TAG, "cacheNextLocation::location=$poll")
            // On this path the existing ad is replaced by a new object with the same key and a
            // fresh provider instance before loading.
            if (cacheOnShow) {
                val rvAd = locationsHashMap[poll]
                if (rvAd != null) {
                    var newRewardedAdsProvider = adProvider.newRewardedAdsProvider
                    locationsHashMap[poll] = TTPRewardedVideoAd(
                        rvAd.key,
                        poll,
                        newRewardedAdsProvider,
                        rewardedAdLoadCallback,
                        rewardedAdShowCallback,
                        this
                    )
                }
            }
            // The ad object decides whether a load is needed and reports back through the caching
            // callbacks below.
            locationsHashMap[poll]?.cacheAdIfNeeded()
        } else {
            Log.d(TAG, "cacheNextLocation::queue is empty")
        }
    }

    fun cached(location: String): Boolean {
        return getRewardedVideoAdForLocation(location)?.cached() ?: false
    }

    /**
     * Moves straight on to the next queued location.
     */
    override fun cachingFailedToStart(location: String) {
        Log.d(TAG, "cachingFailedToStart::location=$location")
        cacheNextLocation()
    }

    /**
     * Only clears the flag; the queue advances on a later call to cacheNextLocation.
     */
    override fun cachingFinished(location: String) {
        Log.d(TAG, "cachingFinished::location=$location")
        caching = false
    }

    override fun cachingStarted(location: String) {
        Log.d(TAG, "cachingStarted::location=$location")
        caching = true
    }

    fun disable() {
        enabled = false
    }

    fun enabled(): Boolean {
        return enabled
    }

    fun getKeyForShowingLocation(): String {
        val rvAd = getRewardedVideoAdForLocation(showingLocation)
        // Falls back to defaultKey when no ad resolves for the showing location.
        if ( rvAd?.key != null) {
            return rvAd.key
        } else {
            Log.d(TAG, "getKeyForShowingLocation::no key for location")
            return defaultKey
        }
    }

    fun getLocation(location: String?): String {
        if (location == null || location.isBlank() ) {
            return DEFAULT_LOCATION
        }
        return location
    }

    fun isNetworkReadyForShowingAd() : Boolean {
        return connected || adProvider.canShowWithoutInternet()
    }

    fun setDefaultLocationKey(key: String) {
        Log.d(TAG, "setDefaultKey::$key")
        defaultKey = key
        val rvAd = locationsHashMap[DEFAULT_LOCATION]
        if (rvAd != null) {
            // The default ad keeps its provider and only receives the new key; it is not
            // re-queued.
            rvAd.key = defaultKey
        } else {
            // Creates and queues the default entry when none existed, for example when the
            // configured key was empty. No load starts here.
            addDefaultLocation()
        }
    }

    fun setNotShowing() {
        showing = false
    }

    fun show(location: String): String? {
        val rvAd = getRewardedVideoAdForLocation(location)
        if (rvAd != null) {
            TTPBreadCrumbs.writeBreadCrumb("TTPInterstitials:show:adNetwork=${rvAd.adNetwork} location=${location}")
            if (rvAd.loaded()) {
                // While this stays true, only cacheOnShow requests can load, until setNotShowing
                // is called.
                showing= true
                showingLocation = location
                rvAd.show(activity, location)
                return rvAd.adNetwork
            } else {
                Log.e(TAG, "show:: isLoaded returned false")
                // The delegate hears of failure only when an ad exists but is not loaded. With no
                // ad at all, the method returns null silently.
                rewardedAdDelegate.onShowFailed()
            }
        }
        return null
    }

    fun showing(): Boolean {
        return showing
    }

    fun startCaching() {
        // This is the only place readyToCache becomes true; before this call, every
        // cacheNextLocation returns immediately.
        readyToCache = true
        cacheNextLocation()
    }
}
