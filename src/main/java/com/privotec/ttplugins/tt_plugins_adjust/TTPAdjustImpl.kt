/*
 * Connects the app's core plugin services to the Adjust SDK and reports its identifiers,
 * attribution and revenue onward. The init block reads configuration and services, registers
 * lifecycle, connectivity and consent listeners, then calls initAdjust, which starts the SDK only
 * after the token, audience mode and consent checks pass. Once started, session callbacks or a
 * one-shot timer supply the Adjust ad id, which setUserProperties stores, sends to analytics and
 * forwards to the Unity delegate. A second timer polls for attribution in case the attribution
 * callback has not fired. Ad revenue, purchases and Unity-sent events each check config flags,
 * children mode or SDK state before they are written to the events file and tracked.
 */
package com.privotec.ttplugins.tt_plugins_adjust

import android.net.Uri
import android.util.Log
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustEventFailure
import com.adjust.sdk.AdjustEventSuccess
import com.adjust.sdk.AdjustSessionFailure
import com.adjust.sdk.AdjustSessionSuccess
import com.adjust.sdk.AdjustThirdPartySharing
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.adjust.sdk.OnDeeplinkResponseListener
import com.adjust.sdk.OnEventTrackingFailedListener
import com.adjust.sdk.OnEventTrackingSucceededListener
import com.adjust.sdk.OnSessionTrackingFailedListener
import com.adjust.sdk.OnSessionTrackingSucceededListener
import com.privotec.ttplugins.tt_plugins_adjust.unity.TTPUnityAdjustDelegate
import com.privotec.ttplugins.ttpcore.TTPAppLifeCycleMgr
import com.privotec.ttplugins.ttpcore.TTPServiceManager
import com.privotec.ttplugins.ttpcore.TTPSessionMgr
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration
import com.privotec.ttplugins.ttpcore.common.TTPConnectivityManager
import com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage
import com.privotec.ttplugins.ttpcore.common.TTPUtils
import com.privotec.ttplugins.ttpcore.enums.AudienceMode
import com.privotec.ttplugins.ttpcore.enums.ConsentType
import com.privotec.ttplugins.ttpcore.enums.TTPMMPType
import com.privotec.ttplugins.ttpcore.enums.TTPMediationType
import com.privotec.ttplugins.ttpcore.interfaces.Adjust
import com.privotec.ttplugins.ttpcore.interfaces.Analytics
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings
import com.privotec.ttplugins.ttpcore.interfaces.TTPIageSetListener
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdsManager
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPILRDData
import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPService
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

/**
 * The **TTPAdjustImpl** class works as an interface between the TTPCore and the Adjust SDK.
 * It allows to send different events and reports to Adjust SDK.
 */
class TTPAdjustImpl(serviceMap: TTPServiceManager.ServiceMap, params: JSONObject?) : AppLifeCycleOptionalListener(),
    TTPService, AppsFlyer, Adjust, OnSessionTrackingSucceededListener,
    OnSessionTrackingFailedListener, OnAttributionChangedListener,
    OnEventTrackingSucceededListener, OnEventTrackingFailedListener, OnDeeplinkResponseListener {

    /**
     * Assigned only in onResume. If an attribution report arrives before the first onResume,
     * reading it throws inside reportAttributionEventToFirebase's try block, so that report is
     * logged as failed and skipped.
     */
    private lateinit var mSessionId: String
    /**
     * Set by reportAttributionEvent and never reset. The attribution timer checks it so that it
     * does not report data the callback already delivered.
     */
    private var mAttributionReported: Boolean = false
    /**
     * Set only at the end of a successful initAdjust pass. Every SDK call outside initAdjust
     * checks it first, and initAdjust uses it to avoid starting the SDK twice.
     */
    private var mSdkInitialized: Boolean = false
    /**
     * An empty value (optString's default for a missing key) makes reportPurchase return early.
     */
    private var mPurchaseEventToken: String = ""
    private var mAccumRevEventToken: String = ""
    /**
     * Stays empty when no activity is available. In that case initAdjust skips setFbAppId.
     */
    private var mMetaAppId: String = ""
    /**
     * One-shot timer for the ad id poll. stopTimer cancels it and sets it to null, so any later
     * runTimer call does nothing through the safe call.
     */
    private var mTimer: Timer? = Timer()
    /**
     * Timer for the attribution poll. It runs at most two tasks because of
     * mAttributionTimerWasRescheduled.
     */
    private var mTimerAttribution: Timer? = Timer()
    /**
     * Allows exactly one reschedule, so attribution is polled at about 5 s and again at about 10 s
     * after init, then never again.
     */
    private var mAttributionTimerWasRescheduled: Boolean = false
    private var mAppInfo: TTPAppInfo
    /**
     * Nullable: when absent, initAdjust skips the age and consent gates, and
     * shouldSetPlayStoreKids returns false.
     */
    private val mPrivacySettings: PrivacySettings?
    private var mConnectivityManager: TTPConnectivityManager
    private val mAnalytics: Analytics?
    private var mLocalStorage: TTPLocalStorage
    /**
     * May be null at construction. The init block fills it in later through a setup listener.
     */
    private var adsManager: TTPAdsManager?
    private val deepLinkValidator = TTPAdjustDeepLinkValidator()

    /**
     * Added by initAdjust while the audience mode is MIXED_UNKNOWN. It retries initialization once
     * the age is set.
     */
    private var ttpAgeSetListener: TTPIageSetListener = TTPIageSetListener {
        Log.d(TAG, "ageWasSetInMixedMode")
        initAdjust()
    }
    /**
     * Re-runs initAdjust on every consent update. After the SDK has started, the mSdkInitialized
     * guard makes these calls return early.
     */
    private var consentListener: PrivacySettings.Listener = PrivacySettings.Listener {
        Log.d(TAG, "onConsentUpdate")
        initAdjust()
    }

    /**
     * An empty token blocks initAdjust completely, so the SDK never starts and all guarded calls
     * stay no-ops.
     */
    private var mAdjustToken: String
    private var mAdjustDebug: Boolean
    /**
     * When false, reportAdView drops every ad revenue report. It defaults to true when the key is
     * missing.
     */
    private var mSendAfAdView: Boolean
    /**
     * Bridge between this plugin and the related Unity project
     */
    private var mAdjustDelegate: TTPUnityAdjustDelegate? = null
    /**
     * Cached Adjust ad id. It is loaded from local storage at construction, so a known id skips
     * the 5 s poll in initAdjust.
     */
    private var mAdId: String? = null

    companion object {
        private const val TAG = "TTPAdjustImpl"
        private const val CONFIG_NAME = "adjust"
        private const val SEND_AF_AD_VIEW = "sendAfAdView"
        /**
         * Value in seconds. runTimer multiplies it by 1000, so 5 becomes a 5000 ms delay.
         */
        private const val TIMER_INTERVAL: Int = 5
        private const val TIMER_INTERVAL_ATTRIBUTION: Int = 5
        /**
         * Local storage key under which setUserProperties saves the ad id and the init block reads
         * it back.
         */
        private const val PERSISTENCY_KEY_ADJUST_AD_ID = "AdjustAdId"
    }

    /**
     * The order matters here. Services and config must be read before initAdjust runs, and the
     * consent listener is added before the first initAdjust call so that a later consent change
     * can still start the SDK.
     */
    init {
        // These are casts to non-null types, so construction throws if the service map has no
        // TTPAppInfo, TTPConnectivityManager, TTPLocalStorage, TTPConfiguration or
        // TTPAppLifeCycleMgr.
        mAppInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
        mPrivacySettings = serviceMap.getService(PrivacySettings::class.java) as PrivacySettings?
        mConnectivityManager =
            serviceMap.getService(TTPConnectivityManager::class.java) as TTPConnectivityManager
        mAnalytics = serviceMap.getService(Analytics::class.java) as Analytics?
        mLocalStorage = serviceMap.getService(TTPLocalStorage::class.java) as TTPLocalStorage
        adsManager = serviceMap.getService(TTPAdsManager::class.java) as TTPAdsManager?

        val configuration: TTPConfiguration =
            serviceMap.getService(TTPConfiguration::class.java) as TTPConfiguration
        // Adjust settings come from the "adjust" section. The ad-view switch comes from the
        // separate "additionalConfig" section.
        val config = configuration.getConfiguration(CONFIG_NAME)
        val additionalConfig = configuration.getConfiguration("additionalConfig")

        // A missing key yields an empty string, which initAdjust treats as "do not start".
        mAdjustToken = config.optString("adjustToken")
        mAdjustDebug = config.optBoolean("adjustDebug", false)
        mPurchaseEventToken = config.optString("adjustPurchaseEventToken")
        mAccumRevEventToken = config.optString("adjustUserAdRevenueToken")
        mSendAfAdView = additionalConfig.optBoolean(SEND_AF_AD_VIEW, true)
        mMetaAppId = getMetaAppIdFromStrings(serviceMap)

        Log.d(TAG, "init:token=$mAdjustToken debug=$mAdjustDebug sendAfAdView=$mSendAfAdView")
        val unityMgr: TTPUnityMessenger? =
            serviceMap.getService(TTPUnityMessenger::class.java) as TTPUnityMessenger?

        if (unityMgr != null) {
            mAdjustDelegate = TTPUnityAdjustDelegate(unityMgr)
        }

        // Must run after mLocalStorage is assigned. It lets initAdjust choose between reporting a
        // stored id and polling for a new one.
        mAdId = mLocalStorage.getString(PERSISTENCY_KEY_ADJUST_AD_ID)
        val lifeCycleMgr: TTPAppLifeCycleMgr =
            serviceMap.getService(TTPAppLifeCycleMgr::class.java) as TTPAppLifeCycleMgr
        // Registers for onPaused and onResume. Those forward to the SDK only after initialization.
        lifeCycleMgr.register(this)

        // Keeps the SDK's offline mode the inverse of connectivity: connected=true gives
        // setOfflineMode(false), and losing the connection queues traffic offline.
        mConnectivityManager.addListener {
            Log.d(TAG, "onConnectivityChanged:: connected - $it")
            com.adjust.sdk.Adjust.setOfflineMode(!it)
        }
        mPrivacySettings?.addListener(consentListener)

        // When the ads manager is not yet registered, it is fetched once service setup finishes.
        // reportAttributionEventToFirebase needs it to set the "sot" request keyword.
        if (adsManager == null) {
            val serviceMgr =
                serviceMap.getService(TTPServiceManager::class.java) as TTPServiceManager
            serviceMgr.addSetupListener {
                adsManager = it.getService(TTPAdsManager::class.java) as TTPAdsManager?
            }
        }

        // First initialization attempt. If a gate blocks it, the consent or age listener calls it
        // again later.
        initAdjust()
    }

    /**
     * Creates an Adjust event from the AdjustEvent class.
     * @param eventToken Adjust token.
     * @param params JSON string whose entries are added as callback parameters.
     * @return The AdjustEvent instance.
     */
    private fun createAdjustEvent(eventToken: String, params: String): AdjustEvent {
        // Invalid JSON in params is only printed. The event is then returned with no callback
        // parameters.
        val newEvent = AdjustEvent(eventToken)
        var jSONObject: JSONObject? = null

        try {
            jSONObject = JSONObject(params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Each top-level value is turned into a string with toString. For example
        // {"level":3,"meta":{"a":1}} gives the callback parameters level="3" and meta="{"a":1}".
        jSONObject?.let {
            val properties: Iterator<String> = it.keys()
            if (properties != null) {
                while (properties.hasNext()) {
                    val key: String = properties.next()
                    newEvent.addCallbackParameter(key, it.get(key).toString())
                }
            }
        }

        return newEvent
    }

    /**
     * Extracts the deep link from the activity intent.
     *
     * Will send a message to the Unity Project if the deep link is valid.
     */
    private fun extractIntentDeepLink() {
        // Reads the data URI of the current activity's intent. It runs right after SDK start and
        // on each resume after initialization.
        val intent = mAppInfo.activity.intent
        val uri = intent?.data
        Log.d(TAG, "extractDeepLink::$uri")
        if (uri == null) {
            return
        }
        // Only URIs that the validator accepts reach Unity. Rejected ones are logged as used or
        // not valid.
        if (deepLinkValidator.validate(uri)) {
            mAdjustDelegate?.onAdjustDeeplinkReceived(uri.toString())
        } else {
            Log.d(TAG, "extractDeepLink::URL is used or is not valid.")
        }
    }

    /**
     * Generates a session id
     */
    private fun generateSessionId(): String {
        // A random UUID, regenerated by onResume for each new session and attached to attribution
        // analytics events.
        return UUID.randomUUID().toString()
    }

    /**
     * Retrieves the meta (facebook) application id.
     * @param serviceMap Services map.
     * @return Meta (facebook) project application id.
     */
    private fun getMetaAppIdFromStrings(serviceMap: TTPServiceManager.ServiceMap): String {
        // Looks up its own TTPAppInfo from the map because the init block calls this before it can
        // rely on instance state. Without an activity or resources it returns an empty string.
        val appInfo = serviceMap.getService(TTPAppInfo::class.java) as TTPAppInfo
        if (appInfo.activity != null && appInfo.activity.resources != null) {
            return appInfo.activity.resources.getString(R.string.facebook_application_id)
        }

        return ""
    }

    /**
     * Initializes the Adjust SDK once the token, audience mode and consent allow it.
     */
    private fun initAdjust() {
        // The gates run in a fixed order: token, unknown mixed-audience age, unknown consent, then
        // already-started. Because of this, repeated calls from the listeners stop at the first
        // gate that still applies.
        Log.d(TAG, "initAdjust:mSdkInitialized=$mSdkInitialized")
        if (mAdjustToken.isEmpty()) {
            Log.d(TAG, "initAdjust:token is empty")
            return
        }

        mPrivacySettings?.let {
            // While the age is unknown in mixed mode, the age listener is registered and
            // initialization waits for it.
            if (it.audienceMode == AudienceMode.MIXED_UNKNOWN) {
                Log.d(TAG, "initAdjust:: age is mixed unknown. will not initiate")
                it.addListener(ttpAgeSetListener)
                return
            }
            // With unknown consent the SDK is not started. The consent listener retries when
            // consent changes.
            if (it.consent == ConsentType.UNKNOWN) {
                Log.d(TAG, "initAdjust:: consent is unknown. will not initiate")
                return
            }
        }

        if (mSdkInitialized) {
            return
        }

        // With debug on, the SDK uses the sandbox environment. The fourth constructor argument is
        // the negation of the debug flag.
        val environment = if (mAdjustDebug) AdjustConfig.ENVIRONMENT_SANDBOX
        else AdjustConfig.ENVIRONMENT_PRODUCTION
        val config = AdjustConfig(mAppInfo.activity, mAdjustToken, environment, !mAdjustDebug)

        config.setLogLevel(LogLevel.DEBUG)

        // Asks Adjust to include cost data in attribution. The reports then read costType,
        // costAmount and costCurrency from it.
        config.setNeedsCost(true)
        config.setSendInBackground(true)
        if (!mMetaAppId.isNullOrEmpty())  {
            config.setFbAppId(mMetaAppId)
            Log.d(TAG, "initAdjust:setFbAppId metaAppId=$mMetaAppId")
        } else {
            Log.d(TAG, "initAdjust:not setting setFbAppId since metaAppId is null or empty")
        }

        config.setOnSessionTrackingSucceededListener(this)
        config.setOnSessionTrackingFailedListener(this)
        config.setOnAttributionChangedListener(this)
        config.setOnEventTrackingSucceededListener(this)
        config.setOnEventTrackingFailedListener(this)
        config.setOnDeeplinkResponseListener(this)

        // Sends the app's own client id as the external device id so that Adjust records can be
        // matched to it.
        config.setExternalDeviceId(TTPUtils.getTTClientId(mLocalStorage))

        // In CHILDREN or MIXED_CHILDREN audience mode, both COPPA compliance and the Play Store
        // kids flag are switched on.
        if (shouldSetPlayStoreKids()) {
            config.setCoppaCompliantEnabled(true)
            config.setPlayStoreKidsAppEnabled(true)
        }

        // onResume follows onCreate because this class's own onResume callback returns early
        // before initialization. Without this call, no session would start until the next resume.
        com.adjust.sdk.Adjust.onCreate(config)
        com.adjust.sdk.Adjust.onResume()
        // Set before the follow-up steps because setUserProperties, the timers and later lifecycle
        // calls depend on it.
        mSdkInitialized = true
        extractIntentDeepLink()
        // A stored id is reported at once (which also cancels the poll timer). Otherwise the id is
        // fetched from the SDK after 5 s.
        if (mAdId.isNullOrEmpty()) {
            runTimer()
        } else {
            setUserProperties()
        }
        setupAdjustThirdPartySharing()

        // Fallback in case onAttributionChanged does not fire. The timer checks
        // mAttributionReported before reporting.
        runTimerAttribution()
    }

    /**
     * Validate if the SDK is initialized and the device is connected to the Internet.
     */
    private fun initializedAndConnected(): Boolean {
        // Only logEvent uses this check. The other report methods check the SDK state and
        // connectivity themselves.
        if (!mSdkInitialized) {
            Log.d(TAG, "initializedAndConnected::sdk is not initialized")
            return false
        }
        if (!mConnectivityManager.isConnectedToTheInternet) {
            Log.d(TAG, "initializedAndConnected::there is no the Internet Connection")
            return false
        }
        return true
    }

    /**
     * Only writes the event name and parameters to logcat.
     */
    private fun logAdjustEventForAutomation(eventName: String, params: JSONObject?) {
        Log.d(TAG, "event sent = $eventName. params = $params")
    }

    /**
     * Logs an Ad view event into Adjust to get the ad revenue data.
     * @param mediation Ad provider (0 - AdMob, otherwise MAX).
     * @param revenue Ad revenue.
     * @param currency Revenue currency.
     * @param adType Ad format (banner, interstitial, MREC).
     * @param networkName Ad Network name.
     * @param additionalKey Additional ILRD data key.
     * @param additionalValue Additional ILRD data value.
     * @param placement Ad placement.
     */
    private fun reportAdViewUnity(
        mediation: Int,
        revenue: Float,
        currency: String,
        adType: String,
        networkName: String,
        additionalKey: String,
        additionalValue: String,
        placement: String
    ) {
        // Wraps the Unity arguments in a TTPILRDData and attaches the single extra key/value pair
        // before delegating to reportAdView.
        val ilrdData = TTPILRDData(revenue, currency, placement)
        ilrdData.setAdditionalILRDData(additionalKey, additionalValue)
        // Only 0 maps to ADMOB. Any other value, for example 2, is treated as MAX.
        reportAdView(
            if (mediation == 0) TTPMediationType.ADMOB else TTPMediationType.MAX,
            adType,
            networkName,
            ilrdData
        )
    }

    /**
     * Analyze attribution data to report attribution event.
     * @param attributionData Data structure from Adjust containing all the related attribution data.
     */
    private fun reportAttributionEvent(attributionData: AdjustAttribution) {
        // Reached from both the attribution callback and the timer. Every call sends to both
        // analytics paths.
        Log.d(TAG, "reportAttributionEvent::$attributionData")
        // Set before sending, so the timer will not retry even if both sends fail.
        mAttributionReported = true
        reportAttributionEventToDDNA(attributionData)
        reportAttributionEventToFirebase(attributionData)
    }

    /**
     * Report attribution data to Deltadna.
     * @param attributionData Data structure from Adjust containing all the related attribution data.
     */
    private fun reportAttributionEventToDDNA(attributionData: AdjustAttribution) {
        Log.d(TAG, "reportAttributionEventToDDNA")
        if (mAnalytics == null) {
            return
        }

        try {
            // True when Adjust reports a non-empty Facebook install referrer. It is sent as
            // afAttrIsFacebook.
            val isNoneOrganic = !attributionData.fbInstallReferrer.isNullOrEmpty()

            val deviceData = JSONObject()

            // A null or empty network is reported as "ORGANIC". The same value fills
            // acquisitionChannel and afAttrMediaSource.
            val adjustNetwork =
                if (attributionData.network.isNullOrEmpty()) "ORGANIC" else attributionData.network
            deviceData.put("acquisitionChannel", adjustNetwork)

            deviceData.put("afKeywords", "")

            deviceData.put("afAttrStatus", "")
            deviceData.put("afAttrMessage", "")
            deviceData.put("afAttrMediaSource", adjustNetwork)
            deviceData.put("afAttrCampaign", attributionData.campaign ?: "")
            deviceData.put("afAttrSiteID", "")
            deviceData.put("afAttrSub1", attributionData.creative ?: "")
            deviceData.put("afAttrSub2", attributionData.clickLabel ?: "")
            // A NaN cost becomes an empty string, because JSONObject.put rejects NaN with a
            // JSONException that would abort the whole report. For example, a cost of 0.35 is sent
            // as 0.35.
            deviceData.put(
                "afAttrSub3",
                if (!attributionData.costAmount.isNaN()) attributionData.costAmount else ""
            )
            deviceData.put("afAttrSub4", attributionData.costCurrency ?: "")
            deviceData.put("afAttrSub5", "")

            deviceData.put("afAttrClickTime", "")
            deviceData.put("afAttrInstallTime", "")
            deviceData.put("afAttrAgency", "")

            deviceData.put("afAttrCostModel", attributionData.costType ?: "")
            deviceData.put("afAttrIsFacebook", isNoneOrganic)
            deviceData.put("adName", "")
            deviceData.put("afAttrAdgroupName", attributionData.adgroup ?: "")
            deviceData.put("afAttrAdgroupID", "")
            deviceData.put("afAttrCampaignID", "")
            deviceData.put("afAttrAdsetName", attributionData.trackerName ?: "")
            deviceData.put("afAttrAdsetID", attributionData.trackerToken ?: "")
            deviceData.put("afAttrAdID", attributionData.adid ?: "")

            // Adjust attribution fields are mapped onto the af-prefixed keys the analytics side
            // expects. For example creative goes to afAttrSub1, clickLabel to afAttrSub2,
            // costCurrency to afAttrSub4 and costType to afAttrCostModel.
            mAnalytics.logEvent(
                3L,
                "appsFlyerAttribution",
                deviceData,
                false,
                true,
                true
            )
        } catch (e: Exception) {
            // Any exception, including a JSON error, is logged and swallowed so that the Firebase
            // report still runs afterwards.
            Log.e(
                TAG,
                "failed to send attribution data to deltaDna. Exception - ${e.message}"
            )
        }
    }

    /**
     * Report attribution data to Firebase.
     * @param attributionData Data structure from Adjust containing all the related attribution data.
     */
    private fun reportAttributionEventToFirebase(attributionData: AdjustAttribution) {
        Log.d(TAG, "reportAttributionEventToFirebase")
        // Computed the same way as in the other report, so a missing network becomes "ORGANIC".
        val adjustNetwork =
            if (attributionData.network.isNullOrEmpty()) "ORGANIC" else attributionData.network
        // Runs before the analytics null check, so the ads manager receives the source keyword
        // even without analytics.
        adsManager?.setKeywordForRequest("sot", adjustNetwork)
        if (mAnalytics == null) {
            return
        }

        try {
            val eventMap = JSONObject()
            val firebaseEventMap = JSONObject()
            val userPropertiesMap = HashMap<String, String>()

            val eventName = "appsFlyerAttribution"
            // The mapping differs from the other report. Here costType fills adName, clickLabel
            // fills afAttrSub5, costCurrency fills afAttrAgency and costAmount fills
            // afAttrCampaignID, while acquisitionChannel is left empty.
            eventMap.put("afAttrMediaSource", adjustNetwork)
            eventMap.put("afAttrCampaign", attributionData.campaign ?: "")
            eventMap.put("afAttrAdsetName", attributionData.trackerName ?: "")
            eventMap.put("adName", attributionData.costType ?: "")
            eventMap.put("afAttrSiteID", "")
            eventMap.put("acquisitionChannel", "")
            eventMap.put("afKeywords", "")
            eventMap.put("afAttrSub1", attributionData.creative ?: "")
            eventMap.put("afAttrSub5", attributionData.clickLabel ?: "")
            eventMap.put("afAttrAgency", attributionData.costCurrency ?: "")
            eventMap.put(
                "afAttrCampaignID",
                if (!attributionData.costAmount.isNaN()) attributionData.costAmount else ""
            )
            eventMap.put("afAttrAdsetID", attributionData.trackerToken ?: "")
            eventMap.put("afAttrAdID", attributionData.adid ?: "")
            eventMap.put("afAttrAdgroupName", attributionData.adgroup ?: "")
            eventMap.put("afAttrAdgroupID", "")
            // Throws if onResume has never run. The catch below then skips the whole event.
            eventMap.put("sessionId", mSessionId)
            eventMap.put("mmp", "adjust")

            Log.d(
                TAG,
                "reportAttributionEventToFirebase:reporting attributionData=$eventMap"
            )

            firebaseEventMap.put("cost_cents_USD", "")
            firebaseEventMap.put("af_cpi", "")
            firebaseEventMap.put("is_first_launch", "")
            firebaseEventMap.put("af_ad_type", "")
            firebaseEventMap.put("af_status", "")
            firebaseEventMap.put("af_message", "")
            firebaseEventMap.put("af_sub2", "")
            firebaseEventMap.put("af_sub3", "")
            firebaseEventMap.put("af_sub4", "")
            firebaseEventMap.put("af_video_total_length", "")
            firebaseEventMap.put("af_video_played_length", "")
            firebaseEventMap.put("af_playable_played_length", "")
            firebaseEventMap.put("af_ad_time_viewed", "")
            firebaseEventMap.put("sessionId", mSessionId)

            Log.d(
                TAG,
                "reportAttributionEventToFirebase:reporting attributionData1=$firebaseEventMap"
            )

            // uaMediaSource and uaCampaign are set as user properties after the event is logged.
            userPropertiesMap["uaMediaSource"] = adjustNetwork
            userPropertiesMap["uaCampaign"] = attributionData.campaign ?: ""
            Log.d(
                TAG,
                "reportAttributionEventToFirebase:set firebase properties $userPropertiesMap"
            )

            mAnalytics.logEvent(
                4L, eventName, eventMap, false, true, true
            )

            mAnalytics.setUserProperties(userPropertiesMap)
        } catch (e: Exception) {
            Log.e(
                TAG,
                "failed to send attribution data to firebase. Exception - ${e.message}"
            )
        }
    }

    /**
     * Timer to wait 5 seconds and retrieve Adjust ID.
     */
    private fun runTimer() {
        // Runs on the Timer's background thread after 5 s. It asks the SDK for the ad id only if
        // no session callback has filled it already.
        mTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (mAdId.isNullOrEmpty()) {
                    mAdId = com.adjust.sdk.Adjust.getAdid()
                }
                // Always called, even if the SDK still has no id. Unity then receives "NA" and
                // nothing is stored.
                setUserProperties()
            }
        }, (TIMER_INTERVAL * 1000).toLong())
    }

    /**
     * Timer to wait 5 seconds and retrieve Adjust attribution data.
     */
    private fun runTimerAttribution() {
        Log.d(TAG, "runTimerAttribution::")
        // Each task checks the flag again when it runs, because onAttributionChanged may report in
        // the meantime.
        mTimerAttribution?.schedule(object : TimerTask() {
            override fun run() {
                Log.d(TAG, "runTimerAttribution::mAttributionReported=$mAttributionReported")
                if (mAttributionReported) {
                    return
                }

                val attributionData = com.adjust.sdk.Adjust.getAttribution()
                attributionData?.let {
                    reportAttributionEvent(attributionData)
                } ?: run {
                    // A missing attribution reschedules the poll only once. After the second miss,
                    // only the callback can report.
                    if (!mAttributionTimerWasRescheduled) {
                        mAttributionTimerWasRescheduled = true
                        runTimerAttribution()
                    }
                }
            }
        }, (TIMER_INTERVAL_ATTRIBUTION * 1000).toLong())
    }

    /**
     * Set Adjust related users properties into Analytics.
     */
    private fun setUserProperties() {
        Log.d(TAG, "setUserProperties::$mAdId")
        // Cancels the pending poll first, so an id that arrives through a session callback makes
        // the 5 s task unnecessary.
        stopTimer()
        // Unity is notified on every call, with "NA" when the id is null. An empty id is passed
        // through as it is.
        mAdjustDelegate?.onAdjustIdReceived(getAdjustId())

        if (mAdId.isNullOrEmpty()) {
            return
        }

        // Saved so that the next launch can skip the poll. Every call with a non-empty id rewrites
        // it.
        mLocalStorage.setString(PERSISTENCY_KEY_ADJUST_AD_ID, mAdId)

        val eventMap = HashMap<String, String>()
        mAdId?.let { eventMap["adjustId"] = it }
        mAnalytics?.setUserProperties(eventMap)
    }

    /**
     * Setup Adjust third party sharing permissions according to the GDPR jurisdiction and consent.
     */
    private fun setupAdjustThirdPartySharing() {
        Log.d(TAG, "setupAdjustThirdPartySharing:: ")
        // Null is passed for the overall sharing flag; only the granular google_dma options are
        // set below.
        val adjustThirdPartySharing = AdjustThirdPartySharing(null)

        // In a GDPR jurisdiction, eea is "1" and the two options follow consent. For example,
        // consent to personalized ads without personal-data consent gives ad_personalization "1"
        // and ad_user_data "0".
        if (mPrivacySettings?.isGdprJurisdiction == true) {
            adjustThirdPartySharing.addGranularOption("google_dma", "eea", "1")
            adjustThirdPartySharing.addGranularOption(
                "google_dma",
                "ad_personalization",
                "${if (mPrivacySettings!!.hasUserConsentedToPersonalizedAds()) 1 else 0}"
            )
            adjustThirdPartySharing.addGranularOption(
                "google_dma",
                "ad_user_data",
                "${if (mPrivacySettings!!.hasUserGrantedConsentToPersonalData()) 1 else 0}"
            )
        } else {
            // Outside GDPR, or with no privacy settings, eea is "0" and both options are "1".
            adjustThirdPartySharing.addGranularOption("google_dma", "eea", "0")
            adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", "1")
            adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", "1")
        }
        Log.d(
            TAG,
            "setupAdjustThirdPartySharing::${adjustThirdPartySharing.granularOptions}"
        )
        com.adjust.sdk.Adjust.trackThirdPartySharing(adjustThirdPartySharing)
    }

    /**
     * Validate if is possible to report purchase event.
     */
    private fun shouldReportPurchase(): Boolean {
        if (!mSdkInitialized) {
            Log.d(
                TAG,
                "shouldReportPurchase:: can't report purchase since adjust sdk is not initialized"
            )
            return false
        }
        if (!mConnectivityManager.isConnectedToTheInternet) {
            Log.d(
                TAG,
                "shouldReportPurchase:: can't log event since there is no the Internet Connection"
            )
            return false
        }

        // Children audience modes block purchase reports, even when the SDK is running and online.
        val should = !shouldSetPlayStoreKids()
        Log.d(TAG, "shouldReportPurchase: $should")
        return should
    }

    /**
     * Validate Audience Mode
     */
    private fun shouldSetPlayStoreKids(): Boolean {
        // False when privacy settings are absent. Only CHILDREN and MIXED_CHILDREN return true.
        return mPrivacySettings != null && (mPrivacySettings!!.audienceMode == AudienceMode.CHILDREN
                || mPrivacySettings!!.audienceMode == AudienceMode.MIXED_CHILDREN)
    }

    /**
     * Stops the Adjust ID timer.
     */
    private fun stopTimer() {
        // Timer.cancel drops the scheduled task and stops the timer's thread. Setting the field to
        // null makes later runTimer calls do nothing.
        mTimer?.cancel()
        mTimer = null
    }

    /**
     * Asks Adjust to forget the current user.
     */
    override fun forgetUser() {
        Log.d(TAG, "forgetUser::")
        com.adjust.sdk.Adjust.gdprForgetMe(mAppInfo.activity)
    }

    /**
     * Gets Adjust identifier or ID.
     * @return Adjust ID or string "NA".
     */
    override fun getAdjustId(): String {
        // Falls back to "NA" only for null. An empty string is returned as it is.
        return mAdId ?: "NA"
    }

    /**
     * Gets AppsFlyers identifier or ID.
     * @return Adjust ID or string "NA".
     */
    override fun getAppsflyerId(): String {
        // Returns the same Adjust ad id as getAdjustId.
        return mAdId ?: "NA"
    }

    /**
     * Gets MMP type.
     */
    override fun getMmpType(): String {
        // The value is the enum ordinal, so reordering TTPMMPType changes the reported string.
        return TTPMMPType.TTP_MMP_ADJUST.ordinal.toString()
    }

    /**
     * Gets the related String name for firebase tracking.
     */
    override fun getNameForFirebaseUserProperty(): String {
        // Matches the "adjustId" key that setUserProperties writes to analytics.
        return "adjustId"
    }

    /**
     * Gets the version of the Adjust SDK for the TTP plugins.
     */
    override fun getServiceVersion(): String {
        return TTPUtils.parseServiceVersion("5.2.0.023.1")
    }

    override fun isAdjustIncluded(): Boolean {
        return true
    }

    /**
     * Sends a log related with a specific event.
     * @param eventName Name of the event
     * @param jSONObject JSON object containing information related with the event
     */
    override fun logEvent(eventName: String, jSONObject: JSONObject?): Boolean {
        Log.d(TAG, "logEvent::$eventName params=$jSONObject")
        if (!initializedAndConnected()) {
            return false
        }
        return false
    }

    /**
     * Not gated by mAttributionReported, so each attribution change is reported again.
     */
    override fun onAttributionChanged(attributionData: AdjustAttribution) {
        Log.d(TAG, "onAttributionChanged:$attributionData")
        reportAttributionEvent(attributionData)
    }

    override fun onFinishedEventTrackingFailed(eventFailureResponseData: AdjustEventFailure) {
        Log.d(TAG, "onFinishedEventTrackingFailed::$eventFailureResponseData")
    }

    override fun onFinishedEventTrackingSucceeded(eventSuccessResponseData: AdjustEventSuccess) {
        Log.d(TAG, "onFinishedEventTrackingSucceeded::$eventSuccessResponseData")
    }

    override fun onFinishedSessionTrackingFailed(sessionFailureResponseData: AdjustSessionFailure) {
        Log.d(TAG, "onFinishedSessionTrackingFailed::$sessionFailureResponseData")
        // Even a failed session may carry an ad id. It is used only when it is non-empty.
        if(!sessionFailureResponseData.adid.isNullOrEmpty()) {
            mAdId = sessionFailureResponseData.adid
            setUserProperties()
        }
    }

    override fun onFinishedSessionTrackingSucceeded(sessionSuccessResponseData: AdjustSessionSuccess) {
        Log.d(TAG, "onFinishedSessionTrackingSucceeded::$sessionSuccessResponseData")
        // Unlike the failure path, the id is assigned without a check before it is pushed onward.
        mAdId = sessionSuccessResponseData.adid
        setUserProperties()
    }

    override fun onPaused() {
        Log.d(TAG, "onPaused")
        if (!mSdkInitialized) {
            return
        }
        com.adjust.sdk.Adjust.onPause()
    }

    override fun onResume(state: TTPSessionMgr.SessionState) {
        Log.d(TAG, "onResume")
        // A new session always gets a fresh id. A resumed session keeps its id unless none was
        // generated yet.
        if (!TTPSessionMgr.isNewSession(state)) {
            if (!this::mSessionId.isInitialized || mSessionId.isEmpty()) {
                mSessionId = generateSessionId()
            }
        } else {
            mSessionId = generateSessionId()
        }
        // The session id is tracked even before initialization. SDK resume and the deep link check
        // wait until the SDK has started.
        if (!mSdkInitialized) {
            return
        }
        com.adjust.sdk.Adjust.onResume()
        extractIntentDeepLink()
    }

    /**
     * Accumulated ad revenue is not reported for Adjust; only logs that fact.
     * @param accumRevenue Current ad revenue to be accumulated.
     */
    override fun reportAccumulatedAdRevenue(accumRevenue: Float) {
        Log.d(TAG, "reportAccumulatedAdRevenue: feature not available for Adjust")
    }

    /**
     * Logs an Ad view event into Adjust to get the ad revenue data.
     * @param mediation Ad provider (Google or AppLovin).
     * @param adType Ad format (banner, interstitial, MREC).
     * @param networkName Ad Network name.
     * @param ilrdData Ad network data: revenue, currency and placement/id.
     */
    override fun reportAdView(
        mediation: TTPMediationType,
        adType: String?,
        networkName: String?,
        ilrdData: TTPILRDData?
    ) {
        Log.d(
            TAG,
            "reportAdView:$mediation type=$adType network=$networkName ilrdData=$ilrdData"
        )
        // Gates in order: the config switch, children mode, then SDK state. Connectivity is not
        // checked here; offline mode is handled by the connectivity listener.
        if (!mSendAfAdView) {
            Log.d(TAG, "reportAdView called for $adType but configured to not send - ignoring")
            return
        }
        if (shouldSetPlayStoreKids()) {
            Log.d(TAG, "Cant report ad view since we are in children mode")
            return
        }

        if (!mSdkInitialized) {
            Log.d(TAG, "reportAdView::sdk is not initialized will not report ad revenue")
            return
        }

        // Only ADMOB maps to "admob_sdk". Every other mediation type is sent as
        // "applovin_max_sdk".
        val mediationName =
            if (mediation == TTPMediationType.ADMOB) "admob_sdk" else "applovin_max_sdk"

        val jsonParams = JSONObject()
        jsonParams.put("mediationType", mediationName)
        // When ilrdData is null, put receives null, and JSONObject removes the key, so revenue and
        // currency are left out of the logged JSON.
        jsonParams.put("revenue", ilrdData?.revenue)
        jsonParams.put("currency", ilrdData?.currency)
        jsonParams.put("adRevenueUnit", adType)
        jsonParams.put("adRevenueNetwork", networkName ?: "NA")
        jsonParams.put("AdFormat", adType)
        jsonParams.put("NetworkName", networkName ?: "NA")
        jsonParams.put("NetworkPlacement", ilrdData?.networkPlacement ?: "NA")
        jsonParams.put("Placement", ilrdData?.placement ?: "NA")
        jsonParams.put("CreativeIdentifier", ilrdData?.creativeIdentifier ?: "NA")

        logAdjustEventForAutomation("reportAdView", jsonParams)
        // The event is written to the events file before it is tracked, under the "Adjust" source.
        TTPEventsFileHandler.getInstance().writeEvent("reportAdView", "Adjust", jsonParams)
        // Partner parameters mirror the logged JSON. A missing network, placement or creative id
        // becomes "NA".
        val adjustAdRevenue = AdjustAdRevenue(mediationName)
        adjustAdRevenue.setRevenue(ilrdData?.revenue, ilrdData?.currency)
        adjustAdRevenue.setAdRevenueUnit(adType)
        adjustAdRevenue.setAdRevenueNetwork(networkName ?: "NA")
        adjustAdRevenue.addPartnerParameter("AdFormat", adType)
        adjustAdRevenue.addPartnerParameter("NetworkName", networkName ?: "NA")
        adjustAdRevenue.addPartnerParameter("NetworkPlacement", ilrdData?.networkPlacement ?: "NA")
        adjustAdRevenue.addPartnerParameter("Placement", ilrdData?.placement ?: "NA")
        adjustAdRevenue.addPartnerParameter(
            "CreativeIdentifier",
            ilrdData?.creativeIdentifier ?: "NA"
        )

        com.adjust.sdk.Adjust.trackAdRevenue(adjustAdRevenue)
    }

    /**
     * Reports an in-app purchase revenue to Adjust.
     * @param price Payment price.
     * @param currency Payment currency.
     */
    override fun reportPurchase(price: Float, currency: String?) {
        // Delegates with a null product id.
        reportPurchase(price, currency, null)
    }

    override fun reportPurchase(price: Float, currency: String?, productId: String?) {
        Log.d(TAG, "reportPurchase: price=$price currency=$currency productId=$productId")
        // Checks in order: token present, SDK started, online and not in children mode, then a
        // non-zero price and a non-empty currency. Negative prices pass.
        if (mPurchaseEventToken.isEmpty()) {
            Log.d(
                TAG,
                "reportPurchase: Can't report purchase since purchaseEventToken is empty"
            )
            return
        }
        if (!shouldReportPurchase()) {
            return
        }

        if (price == 0f) {
            Log.d(TAG, "reportPurchase: Ignoring purchase report since price is zero")
            return
        }

        if (currency.isNullOrEmpty()) {
            Log.d(TAG, "reportPurchase: Ignoring purchase report since currency is missing")
            return
        }

        val jsonParams = JSONObject()
        jsonParams.put("eventToken", mPurchaseEventToken)
        jsonParams.put("price", price)
        jsonParams.put("currency", currency)

        logAdjustEventForAutomation("reportPurchase", jsonParams)
        TTPEventsFileHandler.getInstance().writeEvent("reportPurchase", "Adjust", jsonParams)
        val adjustEvent = AdjustEvent(mPurchaseEventToken)
        // The Float is widened to Double, so 0.99f is tracked as 0.9900000095367432 in the given
        // currency.
        adjustEvent.setRevenue(price.toDouble(), currency)
        com.adjust.sdk.Adjust.trackEvent(adjustEvent)
    }

    /**
     * Has no SDK or connectivity check. Invalid JSON is only logged, and an empty object is used
     * for the file record.
     */
    fun logEventUnity(eventToken: String, jsonParams: String, revenue: Float, currency: String) {
        Log.d(
            TAG,
            "logEvent::$eventToken params=$jsonParams revenue=$revenue currency=$currency"
        )

        var params = JSONObject()
        try {
            params = JSONObject(jsonParams)
        } catch (e: JSONException) {
            Log.d(TAG, "logEventUnity:$e")
        }

        params.put("revenue", revenue.toDouble())
        params.put("currency", currency)
        // Written before eventToken is added, so the file record holds the parsed params plus
        // revenue and currency but not the token.
        TTPEventsFileHandler.getInstance().writeEvent(eventToken, "Adjust", params)
        params.put("eventToken", eventToken)
        logAdjustEventForAutomation("logEventUnity", params)
        // Built from the raw string, so the callback parameters leave out revenue, currency and
        // eventToken.
        val adjustEvent = createAdjustEvent(eventToken, jsonParams)
        // Revenue is attached only when it is positive. For example 0 or -1 tracks a plain event.
        if (revenue > 0) {
            adjustEvent.setRevenue(revenue.toDouble(), currency)
        }
        com.adjust.sdk.Adjust.trackEvent(adjustEvent)
    }

    fun logNonRevenueEventUnity(eventToken: String, jsonParams: String) {
        Log.d(TAG, "logEvent::$eventToken params=$jsonParams")

        var params = JSONObject()
        try {
            params = JSONObject(jsonParams)
        } catch (e: JSONException) {
            Log.d(TAG, "logNonRevenueEventUnity:$e")
        }

        // Same flow as logEventUnity without revenue: the file gets the parsed params, and the
        // token is added only for the log line.
        TTPEventsFileHandler.getInstance().writeEvent(eventToken, "Adjust", params)
        params.put("eventToken", eventToken)
        logAdjustEventForAutomation("logNonRevenueEventUnity", params)
        com.adjust.sdk.Adjust.trackEvent(createAdjustEvent(eventToken, jsonParams))
    }

    override fun launchReceivedDeeplink(uri: Uri?): Boolean {
        Log.d(TAG, "launchReceivedDeeplink::$uri")
        // Forwards any non-null URI to Unity without the validator that extractIntentDeepLink
        // uses. The method returns false in every case.
        if (uri != null) {
            mAdjustDelegate?.onAdjustDeeplinkReceived(uri.toString())
        }

        return false
    }

}
