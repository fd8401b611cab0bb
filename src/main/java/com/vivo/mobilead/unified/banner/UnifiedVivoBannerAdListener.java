package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how a banner ad goes: ready with its view, shown, clicked, failed, closed.
 */
public interface UnifiedVivoBannerAdListener {

    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdClose();
}
