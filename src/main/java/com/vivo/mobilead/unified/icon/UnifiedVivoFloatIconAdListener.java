package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how a floating icon ad goes.
 */
public interface UnifiedVivoFloatIconAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdClose();
}
