package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Interstitial ad callbacks tied to one agent and AdModel. TouchEventListener keeps a reference to
 * this listener, so it shares the same agent and adParam.
 */
public class InterstitialAdListener implements UnifiedVivoInterstitialAdListener {

    public final InterstitialAgent agent;
    public final AdModel adParam;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(46);
    }

    public InterstitialAdListener(InterstitialAgent agent, AdModel adParam) {

        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public native void onAdReady();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);
}
