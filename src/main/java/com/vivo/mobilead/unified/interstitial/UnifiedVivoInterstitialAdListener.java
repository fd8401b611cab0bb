package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how an interstitial ad goes.
 */
public interface UnifiedVivoInterstitialAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdClose();
}
