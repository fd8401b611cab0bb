package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how a splash ad goes: ready with its view, shown, clicked, skipped, timed out, failed.
 */
public interface UnifiedVivoSplashAdListener {

    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdSkip();

    void onAdTimeOver();

    void onAdFailed(VivoAdError error);
}
