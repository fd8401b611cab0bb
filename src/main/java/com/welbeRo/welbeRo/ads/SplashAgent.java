/*
 * Manages splash ads. The native loadSplash, openSplash, clearTimeOutAd, onPause and onResume are
 * public entry points, while fetchSplashAD, openAd and closeAd are private native steps that other
 * classes reach only through the access$ methods. Its state is one current ad View, a SparseArray
 * of Views keyed by int, a UnifiedVivoSplashAd and a first-time flag.
 */
package com.welbeRo.welbeRo.ads;

import android.app.Activity;
import android.support.util.zKCHeYP;
import android.util.SparseArray;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

public class SplashAgent {
    private static final String TAG = null;
    private boolean isFirstTime = true;
    private View mAdView;
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    private UnifiedVivoSplashAd vivoSplashAd;

    static {
        zKCHeYP.classes3Init0(476);
    }

    /**
     * Gives the package access to the private fetchSplashAD, which also takes the Activity that
     * loadSplash does not take.
     */
    public static void access$000(SplashAgent agent, Activity acty, String key, AdModel adParam, AdContainer callback) {
        agent.fetchSplashAD(acty, key, adParam, callback);
    }

    public static void access$100(SplashAgent agent, String key, AdModel params) {
        agent.closeAd(key, params);
    }

    /**
     * Returns the live array itself, so any change a caller makes is also seen by SplashAgent.
     */
    public static SparseArray access$200(SplashAgent agent) {
        return agent.mAdViewArray;
    }

    public static void access$300(SplashAgent agent, View v, AdModel params, AdContainer callback) {
        agent.openAd(v, params, callback);
    }

    /**
     * Stores the View and returns that same View, so a caller can assign it and use it in one
     * expression; passing null clears mAdView.
     */
    public static View access$402(SplashAgent agent, View mAdView) {
        agent.mAdView = mAdView;
        return mAdView;
    }

    public native void loadSplash(String key, AdModel adParam, AdContainer callback);

    private native void fetchSplashAD(Activity acty, String key, AdModel adParam, AdContainer callback);

    public native void openSplash(AdModel adParam, AdContainer callback);

    private native void openAd(View v, final AdModel params, AdContainer callback);

    private native void closeAd(String key, AdModel params);

    public native void clearTimeOutAd(AdModel params);

    public native void onPause();

    public native void onResume();
}
