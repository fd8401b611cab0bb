/*
 * Owns the single TTPServiceManager, its ServiceMap and its lifecycle manager. init, called with
 * the Application, makes the instance, sets debug mode from the debuggable flag and registers the
 * lifecycle manager. start runs once, on the first activity created, and fills the map in order of
 * dependency. Shared utilities and the parsed configuration go in first. The consent state, the
 * attribution service, rewarded ads, remote config and user ids follow, each built with the map so
 * it can look up the entries placed before it. Setup listeners are called last, with the filled
 * map.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.privotec.ttplugins.analyticsagents.firebase.RemoteConfigDataManager;
import com.privotec.ttplugins.tt_plugins_adjust.TTPAdjustImpl;
import com.privotec.ttplugins.tt_plugins_rewardedads.TTPRewardedAdsServiceImpl;
import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPConfiguration;
import com.privotec.ttplugins.ttpcore.common.TTPConnectivityManager;
import com.privotec.ttplugins.ttpcore.common.TTPEventsFileHandler;
import com.privotec.ttplugins.ttpcore.common.TTPFileUtils;
import com.privotec.ttplugins.ttpcore.common.TTPLocalStorage;
import com.privotec.ttplugins.ttpcore.common.TTPUtils;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.Adjust;
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.adproviders.TTPAdProvider;
import com.privotec.ttplugins.ttpcore.interfaces.internal.TTPUnityMessenger;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.providers.ConsentProviderCallback;
import com.privotec.ttplugins.ttprivacysettings.providers.ConsentProviderUMP;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import adnetwork.StandInAdProvider;

/**
 * Creates and starts the plug-in services. init is called from the app's start; the services start
 * when the first activity is created, as they run in it. The configuration is the app's asset
 * ttpGameConfig/ttpConfig.json, one section per plug-in.
 */
public class TTPServiceManager {
    private static final String TAG = "TTPServiceManager";
    /**
     * Opened from the app's assets through TTPFileUtils.getConfiguration, not from a file on disk.
     */
    static final String CONFIG_PATH = "ttpGameConfig/ttpConfig.json";

    /**
     * Called by start after the map is filled; a listener added after start has run is not called
     * by it.
     */
    public interface SetupListener {
        void onSetupFinished(ServiceMap serviceMap);
    }

    /**
     * The services by the type that they are looked up under.
     */
    public static class ServiceMap {
        /**
         * Keyed by the class that a service is looked up under, which need not be its own class.
         * One object can sit under several keys, as the attribution service does.
         */
        private final Map<Class<?>, Object> mServices = new ConcurrentHashMap<>();

        /**
         * Returns null when nothing is registered under the type. The cast throws
         * ClassCastException only if an object was put under a type it is not an instance of.
         */
        public <T> T getService(Class<T> type) {
            return type.cast(mServices.get(type));
        }

        /**
         * Package-private, so only core code registers services. A second put under the same type
         * replaces the first.
         */
        void put(Class<?> type, Object service) {
            mServices.put(type, service);
        }
    }

    /**
     * Set by init; getInstance returns null until init has run.
     */
    private static TTPServiceManager sInstance;
    private final ServiceMap mServiceMap = new ServiceMap();
    private final List<SetupListener> mSetupListeners = new CopyOnWriteArrayList<>();
    private final TTPAppLifeCycleMgr mLifeCycleMgr = new TTPAppLifeCycleMgr(this);
    /**
     * Lets start run only once. start is reached only from activity callbacks, which run on the
     * main thread.
     */
    private boolean mStarted;

    /**
     * Must run before the first activity is created, or the lifecycle manager misses the callback
     * that starts the services.
     */
    public static void init(Application application) {
        sInstance = new TTPServiceManager();
        // Debug mode is true only when the FLAG_DEBUGGABLE bit is set in the app's flags.
        TTPUtils.setDebugMode((application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        application.registerActivityLifecycleCallbacks(sInstance.mLifeCycleMgr);
    }

    public static TTPServiceManager getInstance() {
        return sInstance;
    }

    public ServiceMap getServiceMap() {
        return mServiceMap;
    }

    public void addSetupListener(SetupListener listener) {
        mSetupListeners.add(listener);
    }

    /**
     * Order matters here. Configuration, local storage, app info and the messenger must be in the
     * map before startConsent and the services built after it read them. The consent state is
     * registered before the attribution service is created.
     */
    void start(Activity activity) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        ServiceMap map = mServiceMap;
        TTPAppInfo appInfo = new TTPAppInfo(activity);
        TTPFileUtils fileUtils = new TTPFileUtils();
        map.put(TTPServiceManager.class, this);
        map.put(TTPAppLifeCycleMgr.class, mLifeCycleMgr);
        map.put(TTPAppInfo.class, appInfo);
        map.put(TTPFileUtils.class, fileUtils);
        map.put(TTPLocalStorage.class, new TTPLocalStorage(activity));
        map.put(TTPConnectivityManager.class, new TTPConnectivityManager(activity));
        // A missing or unparsable config gives an empty object, so every later section lookup
        // returns an empty object and the optString defaults apply.
        map.put(TTPConfiguration.class, new TTPConfiguration(readConfiguration(fileUtils, appInfo)));
        map.put(TTPUnityMessenger.class, new TTPUnityMessenger());
        map.put(TTPAdProvider.class, new StandInAdProvider());
        TTPEventsFileHandler.getInstance().init(map);

        startConsent(map);
        // One object sits under three keys, so lookups by TTPAdjustImpl, AppsFlyer or Adjust all
        // return the same instance.
        TTPAdjustImpl adjust = new TTPAdjustImpl(map, null);
        map.put(TTPAdjustImpl.class, adjust);
        map.put(AppsFlyer.class, adjust);
        map.put(Adjust.class, adjust);
        // Built after the messenger is registered, because its constructor looks it up; building
        // it also starts ad caching.
        map.put(TTPRewardedAdsServiceImpl.class, new TTPRewardedAdsServiceImpl(map));
        map.put(RemoteConfigDataManager.class, new RemoteConfigDataManager(map));
        // A missing additionalConfig section gives an empty object, never null.
        JSONObject additionalConfig = map.getService(TTPConfiguration.class).getConfiguration("additionalConfig");
        map.put(TTPUserIDsManager.class, new TTPUserIDsManager(activity, map, additionalConfig));

        for (SetupListener listener : mSetupListeners) {
            listener.onSetupFinished(map);
        }
    }

    /**
     * An absent asset, which comes back as null text, and malformed JSON both give an empty
     * object; only the parse error is logged here.
     */
    private static JSONObject readConfiguration(TTPFileUtils fileUtils, TTPAppInfo appInfo) {
        String text = fileUtils.getConfiguration(CONFIG_PATH, appInfo);
        try {
            return text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            Log.e(TAG, "readConfiguration: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * Asks the consent platform for the consent information; once the provider is ready, the
     * cached consent is checked against it and the form is shown when consent is required.
     */
    private static void startConsent(ServiceMap map) {
        // Missing keys take defaults: audienceMode NON_CHILDREN and jurisdiction UNKNOWN. A value
        // that names no constant makes valueOf throw IllegalArgumentException, which start does
        // not catch.
        JSONObject config = map.getService(TTPConfiguration.class).getConfiguration("privacySettings");
        TTPCachedListenableConsentState state = new TTPCachedListenableConsentState(
                map.getService(TTPLocalStorage.class),
                AudienceMode.valueOf(config.optString("audienceMode", AudienceMode.NON_CHILDREN.name())),
                JurisdictionType.valueOf(config.optString("jurisdiction", JurisdictionType.UNKNOWN.name())));
        // The callback is made first because the provider's constructor takes it. The provider is
        // then set back into the callback and into the state, so each of them can reach it.
        // consentProviderIsReady needs provider to be set before manageConsent runs.
        ConsentReadyCallback callback = new ConsentReadyCallback(state);
        callback.provider = new ConsentProviderUMP(map.getService(TTPAppInfo.class), state,
                config.optString("consentFormName"), callback);
        state.provider = callback.provider;
        map.put(TTPCachedListenableConsentState.class, state);
        map.put(PrivacySettings.class, state);
        map.put(ConsentProviderUMP.class, callback.provider);
        // Runs last, once all three map entries exist.
        callback.provider.manageConsent();
    }

    /**
     * provider is a plain field that startConsent fills in after construction; a ready signal that
     * came before that would find it null.
     */
    static class ConsentReadyCallback implements ConsentProviderCallback {
        private final TTPCachedListenableConsentState mState;
        ConsentProviderUMP provider;

        ConsentReadyCallback(TTPCachedListenableConsentState state) {
            mState = state;
        }

        @Override
        public void consentProviderIsReady() {
            // Checks the cached consent and jurisdiction against the provider's response first,
            // then shows the form, with no arguments, only if consent is still required.
            provider.handleServerResponse(mState, mState.getConsent(), mState.getJurisdiction());
            if (provider.isConsentRequired()) {
                provider.showConsentForm(null, null, null);
            }
        }
    }
}
