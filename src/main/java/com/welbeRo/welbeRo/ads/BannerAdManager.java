package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.view.click.s;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Banner state and native banner logic. The static accessors below expose private fields to
 * outside callers without making those fields public.
 */
public class BannerAdManager {


    private static final String AGENTNAME = null;
    private static final String TAG = null;
    private boolean isReportFullClick = false;
    /**
     * Two parallel int-keyed arrays, one for ads and one for views. Entries added to one are not
     * added to the other by the shown code.
     */
    private SparseArray<UnifiedVivoBannerAd> mBannerSparseArray = new SparseArray<>();
    private SparseArray<View> bannerSparseArray = new SparseArray<>();

    /**
     * Held weakly so the view can be collected. The field is null until assigned, and get() may
     * return null later.
     */
    private WeakReference<s> bannerDownView;

    /**
     * Starts empty and is only exposed through getBannerMap.
     */
    private HashMap<String, String> bannerMap = new HashMap<>();
    private boolean isFullScreanClick = false;
    private boolean isBannerShowing;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(302);
    }

    public static boolean getBannerShowing(BannerAdManager manager) {
        return manager.isBannerShowing;
    }

    public static boolean setBannerShowing(BannerAdManager manager, boolean isBannerShowing) {
        manager.isBannerShowing = isBannerShowing;
        return isBannerShowing;
    }

    /**
     * Returns the live map, not a copy.
     */
    public static HashMap getBannerMap(BannerAdManager manager) {
        return manager.bannerMap;
    }

    public static SparseArray getBannerAdArray(BannerAdManager manager) {
        return manager.mBannerSparseArray;
    }

    /**
     * Static entry point to the private native getAdSource. All three arguments are passed through
     * unchanged.
     */
    public static String adSourceOf(BannerAdManager manager, UnifiedVivoBannerAd unifiedVivoBannerAd, boolean isVideo, AdModel adParam) {
        return manager.getAdSource(unifiedVivoBannerAd, isVideo, adParam);
    }

    /**
     * Returns the holder itself, which may be null. Callers must also handle get() returning null.
     */
    public static WeakReference getBannerDownView(BannerAdManager manager) {
        return manager.bannerDownView;
    }

    public static boolean getReportFullClick(BannerAdManager manager) {
        return manager.isReportFullClick;
    }

    /**
     * Like the other static setters, this returns the value it stored.
     */
    public static boolean setReportFullClick(BannerAdManager manager, boolean isReportFullClick) {
        manager.isReportFullClick = isReportFullClick;
        return isReportFullClick;
    }

    public static boolean getFullScreanClick(BannerAdManager manager) {
        return manager.isFullScreanClick;
    }

    public static boolean setFullScreanClick(BannerAdManager manager, boolean isFullScreanClick) {
        manager.isFullScreanClick = isFullScreanClick;
        return isFullScreanClick;
    }

    public static SparseArray getBannerViewArray(BannerAdManager manager) {
        return manager.bannerSparseArray;
    }

    public static View getCvOf(BannerAdManager manager, ViewGroup viewGroup) {
        return manager.getCv(viewGroup);
    }

    /**
     * Static, so it needs no manager instance.
     */
    public static native boolean checkTextButton(String textButton);


    private native View getCv(ViewGroup viewGroup);


    private native String getAdSource(UnifiedVivoBannerAd unifiedVivoBannerAd, boolean isVideo, AdModel adParam);

    /**
     * 清除超时广告
     */
    public native void clearTimeOutAd(AdModel adParam);

    /**
     * 加载banner广告
     */
    public native void loadBanner(AdModel adParam);

    /**
     * 展示banner广告
     */
    public native void openBanner(AdModel adParam, AdContainer container);

    /**
     * 关闭banner广告
     */
    public native void closeBanner(AdModel adParam);


    public native boolean dispatchTouchEvent(MotionEvent ev);


    public native void loadOfferWall(AdModel adParam);

    public native void openOfferWall(AdModel adParam);

}
