package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.util.SparseArray;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

/**
 * Reward video state. The fields are public and can also be read and written through the static
 * accessors below, which act on the same instance fields.
 */
public class RewardVideoManager {


    /**
     * Live array shared with getAdSparseArray callers; there is no copy.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> adSparseArray = new SparseArray<>();

    /**
     * isLoading starts false and isAutoPlay starts true. Both keep those values until written.
     */
    public boolean isLoading = false;
    public boolean isAutoPlay = true;
    /**
     * 当前广告
     */
    public int currentIndex = -1;


    /**
     * Both start at 0 and change through setDownX and setDownY or by direct writes.
     */
    public float downX = 0;
    public float downY = 0;
    /**
     * isFullScreen starts false and isVisible starts true.
     */
    public boolean isFullScreen = false;
    public boolean isVisible = true;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(548);
    }

    public static SparseArray getAdSparseArray(RewardVideoManager manager) {
        return manager.adSparseArray;
    }

    public static boolean getAutoPlay(RewardVideoManager manager) {
        return manager.isAutoPlay;
    }

    public static boolean setVisible(RewardVideoManager manager, boolean isVisible) {
        manager.isVisible = isVisible;
        return isVisible;
    }

    public static boolean setFullScreen(RewardVideoManager manager, boolean isFullScreen) {
        manager.isFullScreen = isFullScreen;
        return isFullScreen;
    }

    public static float getDownX(RewardVideoManager manager) {
        return manager.downX;
    }

    /**
     * Delegates to ooOO0oo. The static wrappers give outside callers readable names for these
     * final native methods.
     */
    public static void hideAd(RewardVideoManager manager) {
        manager.ooOO0oo();
    }

    public static float setDownY(RewardVideoManager manager, float downY) {
        manager.downY = downY;
        return downY;
    }

    public static float setDownX(RewardVideoManager manager, float downX) {
        manager.downX = downX;
        return downX;
    }

    /**
     * Passes view, x and y unchanged to O0o0o.
     */
    public static void moveView(RewardVideoManager manager, View view, float x, float y) {
        manager.O0o0o(view, x, y);
    }

    /**
     * Returns the string produced by OOo0OOO0 for the same three arguments.
     */
    public static String buildAdKey(RewardVideoManager manager, UnifiedVivoRewardVideoAd unifiedRewardAd, boolean isVideo, AdModel adParam) {
        return manager.OOo0OOO0(unifiedRewardAd, isVideo, adParam);
    }

    /**
     * Forwards all three arguments unchanged to OOoo.
     */
    public static void reportAd(RewardVideoManager manager, AdModel adParam, boolean isAdStatus, String adKey) {
        manager.OOoo(adParam, isAdStatus, adKey);
    }

    public static boolean setAutoPlay(RewardVideoManager manager, boolean isAutoPlay) {
        manager.isAutoPlay = isAutoPlay;
        return isAutoPlay;
    }

    public static float getDownY(RewardVideoManager manager) {
        return manager.downY;
    }

    /**
     * Returns whatever View ooo0o0 yields; the result is not checked here.
     */
    public static View currentView(RewardVideoManager manager) {
        return manager.ooo0o0();
    }

    public static boolean getVisible(RewardVideoManager manager) {
        return manager.isVisible;
    }

    // The methods below are implemented in the native library and bound by these names.

    public final native String OOo0OOO0(UnifiedVivoRewardVideoAd unifiedRewardAd, boolean isVideo, AdModel adParam);


    public final native void OOoo(AdModel adParam, boolean isAdStatus, String adKey);

    public native void O0OO0O0(AdModel adParam);

    public native void oooooO0(AdModel adParam);

    public native void ooooooO(AdModel adParam);

    public native void o0O0Ooo(AdModel adParam, AdContainer container);

    public native void OOOoO();


    /**
     * Final, so subclasses cannot override these; calls always reach the native code.
     */
    public final native void ooOO0oo();
    public final native void O0o0o(View view, float x, float y);

    public final native View ooo0o0();

    public native void o0o0();

    public native boolean O0OOooOO();


}
