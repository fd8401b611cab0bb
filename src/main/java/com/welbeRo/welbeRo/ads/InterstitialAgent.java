/*
 * Holds interstitial ad state: a SparseArray of UnifiedVivoInterstitialAd keyed by int, the last
 * stored touch-down coordinates, and the closed, firstLoad, orientation and visible flags. loadAd,
 * openAd, destroyAd and clearTimeOutAd are native entry points, and the final native helpers
 * handle showing, hiding, touches, clicks, closing and reporting. The static accessors pass those
 * fields and helpers to the listener classes in this package, which receive the agent at
 * construction. Each setter returns the value it stored.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

public class InterstitialAgent {

    /**
     * downX and downY stay at 0 until setDownX or setDownY, or native code, stores a position.
     */
    public float downX = 0.0F;
    public float downY = 0.0F;
    /**
     * Keyed by int so keys are not boxed; get on a key that is absent returns null.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();
    /**
     * Starts false and is read through isClosed and written through setClosed.
     */
    public boolean closed = false;
    public boolean firstLoad = true;
    public int orientation = 0;
    public boolean visible = true;

    static {
        zKCHeYP.classes3Init0(449);
    }

    // Static accessors used by the listener classes.
    public static SparseArray getAds(InterstitialAgent agent) {
        return agent.ads;
    }

    public static void accessShowAd(InterstitialAgent agent, AdModel adParam, boolean closable) {
        agent.showAd(adParam, closable);
    }

    /**
     * Returns the new value, not the old one; for example, setClosed(agent, true) returns true
     * whatever closed held before.
     */
    public static boolean setClosed(InterstitialAgent agent, boolean closed) {
        agent.closed = closed;
        return closed;
    }

    public static void accessOnAdReady(InterstitialAgent agent) {
        agent.onAdReady();
    }

    public static float getDownY(InterstitialAgent agent) {
        return agent.downY;
    }

    public static void accessOnAdDismiss(InterstitialAgent agent) {
        agent.onAdDismiss();
    }

    public static void accessHide(InterstitialAgent agent) {
        agent.hide();
    }

    /**
     * Like setDownX, this stores the coordinate and returns it unchanged, so for example
     * setDownY(agent, 12.5F) returns 12.5F.
     */
    public static float setDownY(InterstitialAgent agent, float downY) {
        agent.downY = downY;
        return downY;
    }

    /**
     * Passes the arguments in the order they are given: the click flag, the key, and then the two
     * strings.
     */
    public static void accessReportAd(InterstitialAgent agent, boolean isClick, String key, String param1, String param2) {
        agent.reportAd(isClick, key, param1, param2);
    }

    public static String accessMakeAdKey(InterstitialAgent agent, UnifiedVivoInterstitialAd ad, boolean click, AdModel adParam) {
        return agent.makeAdKey(ad, click, adParam);
    }

    public static float getDownX(InterstitialAgent agent) {
        return agent.downX;
    }

    public static void accessOnClick(InterstitialAgent agent, AdModel adParam) {
        agent.onClick(adParam);
    }

    public static void accessHandleTouch(InterstitialAgent agent, AdModel adParam, MotionEvent event) {
        agent.handleTouch(adParam, event);
    }

    public static void accessOnClose(InterstitialAgent agent, AdModel adParam) {
        agent.onClose(adParam);
    }

    public static float setDownX(InterstitialAgent agent, float downX) {
        agent.downX = downX;
        return downX;
    }

    public static boolean isClosed(InterstitialAgent agent) {
        return agent.closed;
    }

    public native void loadAd(AdModel adParam);

    public native void openAd(AdModel adParam, AdContainer callback);

    /**
     * The final native helpers from here down are the ones the static accessors above reach,
     * except recordTouch, which has no accessor.
     */
    public final native void showAd(AdModel adParam, boolean closable);

    public final native void hide();

    public native void destroyAd(AdModel adParam);

    public native void clearTimeOut(AdModel adParam);

    public final native void onAdReady();

    public final native void onAdDismiss();

    public final native void recordTouch(View view, float x, float y);

    public final native void reportAd(boolean isClick, String key, String param1, String param2);

    public final native String makeAdKey(UnifiedVivoInterstitialAd ad, boolean click, AdModel adParam);

    public final native void handleTouch(AdModel adParam, MotionEvent event);

    public final native void onClick(AdModel adParam);

    public final native void onClose(AdModel adParam);
}
