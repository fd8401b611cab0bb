/*
 * Receives the Vivo unified banner ad events (ready, show, click, failure and close) in native
 * methods, and each instance carries the BannerAdManager, AdModel and AdContainer fixed at
 * construction.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class BannerAdListener implements UnifiedVivoBannerAdListener {

    public final BannerAdManager bannerAgent;
    public final AdModel adParam;
    public final AdContainer callback;

    static {
        // Class initialization runs this before any listener instance exists, so it precedes every
        // event callback.
        zKCHeYP.classes3Init0(774);
    }

    public BannerAdListener(BannerAdManager bannerAgent, AdModel adParam, AdContainer callback) {
        this.bannerAgent = bannerAgent;
        this.adParam = adParam;
        this.callback = callback;
    }

    @Override
    public native void onAdShow();

    /**
     * This is the only banner event that receives an argument View, the ad view that is ready.
     */
    @Override
    public native void onAdReady(View va);

    @Override
    public native void onAdClick();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClose();
}
