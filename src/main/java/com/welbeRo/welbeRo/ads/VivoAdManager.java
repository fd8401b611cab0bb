/*
 * Central entry point that owns one agent per ad format (banner, float icon, native, native
 * express, interstitial, splash and reward video), a splash AdModel, a first-splash flag and a map
 * of AdModel by string key. Initialization, loading, opening, closing, timeout clearing, the
 * lifecycle hooks, back handling, touch dispatch and getInstance are all native. The access$
 * methods give other classes the splash parameter, the splash and native express agents, and the
 * parameter map.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.ad.model.AdModel;
import com.adsdk.core.model.AdInitParams;
import com.ad.model.AdContainer;

import java.util.HashMap;
import java.util.Map;

public class VivoAdManager {

    public static String TAG;
    private static VivoAdManager mInstance;
    /**
     * Final and set to 1 in the constructor, so every instance holds the same value.
     */
    private final int RESUME;
    private BannerAdManager mVivoAgent;
    private FloatIconAdManager mVivoIconAgent;
    private NativeAgent mVivoNativeAgent;
    private NativeExpressAdManager mVivoNativeMAgent;
    private InterstitialAgent mVivoPlaqueAgent;
    private SplashAgent mVivoSplashAgent;
    private RewardVideoManager mVivoVideoAgent;
    private boolean isFirstSplash;
    private AdModel splashParam;
    /**
     * A HashMap, so putting an AdModel under a key that is already present replaces the earlier
     * one.
     */
    private Map<String, AdModel> adParamMap;

    static {
        zKCHeYP.classes3Init0(565);
        // TAG is assigned here, after classes3Init0 has run, from the byte array and the key
        // passed to decrypt; it is static but not final.
        TAG = Base64DecryptUtils.decrypt(new byte[]{120, 54, 55, 89, 116, 47, 97, 83, 51, 55, 55, 81, 115, 100, 97, 122,
                119, 81, 61, 61, 10}, 145);
    }

    public VivoAdManager() {
        RESUME = 1;
        isFirstSplash = true;
        adParamMap = new HashMap<>();
    }

    public static AdModel access$000(VivoAdManager manager) {
        return manager.splashParam;
    }

    /**
     * Returns the AdModel it stored, so a caller can assign splashParam and use the value in one
     * expression.
     */
    public static AdModel access$002(VivoAdManager manager, AdModel splashParam) {
        manager.splashParam = splashParam;
        return splashParam;
    }

    public static SplashAgent access$100(VivoAdManager manager) {
        return manager.mVivoSplashAgent;
    }

    public static NativeExpressAdManager access$200(VivoAdManager manager) {
        return manager.mVivoNativeMAgent;
    }

    /**
     * Returns the map itself rather than a copy, so entries a caller adds or removes change
     * adParamMap directly.
     */
    public static Map access$300(VivoAdManager manager) {
        return manager.adParamMap;
    }

    public native static VivoAdManager getInstance();

    public native boolean init();

    public native void initSDK(AdInitParams param);

    public native void loadAD(AdModel adParam);

    public native void closeAD(AdModel adParam);

    public native void clearTimeOutAd(AdModel adParam);

    /**
     * This openSplash overload takes four strings, while the next one takes an AdModel and a key.
     */
    public native void openSplash(String key, String tyNative, String adSn, String action);

    public native void openSplash(AdModel params, String key);

    public native void openAD(AdModel adParam, AdContainer adCallback);

    public native void onDestroy();

    public native void onPause();

    public native void onResume();

    public native boolean onBackPressed();

    public native void dispatchTouchEvent(MotionEvent ev);

}
