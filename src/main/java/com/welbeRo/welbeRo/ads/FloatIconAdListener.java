/*
 * Receives the float icon ad events from the Vivo unified SDK in native methods; the
 * FloatIconAdManager and AdModel set at construction are its only state, and unlike the banner
 * listener it holds no AdContainer.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    public final FloatIconAdManager agent;
    public final AdModel adParam;

    static {
        zKCHeYP.classes3Init0(1011);
    }

    public FloatIconAdListener(FloatIconAdManager agent, AdModel adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    /**
     * Unlike BannerAdListener.onAdReady, this ready event carries no View.
     */
    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClose();
}
