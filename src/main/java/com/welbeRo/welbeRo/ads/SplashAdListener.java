/*
 * Receives Vivo unified splash ad events in native methods; each instance is bound to a
 * SplashAgent, an AdModel, a string key and an AdContainer, all fixed at construction.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.View;

import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

public class SplashAdListener implements UnifiedVivoSplashAdListener {

    public final SplashAgent agent;
    public final AdModel adParam;
    public final String adId;
    public final AdContainer callback;

    static {
        zKCHeYP.classes3Init0(146);
    }

    public SplashAdListener(SplashAgent agent, AdModel adParam, String key, AdContainer callback) {
        this.agent = agent;
        this.adParam = adParam;
        // The field is filled from the constructor argument named key, the same kind of string
        // that SplashAgent's loadSplash and closeAd take as key.
        this.adId = key;
        this.callback = callback;
    }

    @Override
    public native void onAdShow();

    @Override
    public native void onAdSkip();

    /**
     * This ready event is the only splash event that receives the ad View.
     */
    @Override
    public native void onAdReady(View adView);

    @Override
    public native void onAdClick();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdTimeOver();
}
