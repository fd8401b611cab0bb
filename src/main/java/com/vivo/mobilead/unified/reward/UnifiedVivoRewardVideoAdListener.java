package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how a rewarded video ad goes, and when the reward is earned.
 */
public interface UnifiedVivoRewardVideoAdListener {

    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onRewardVerify();

    void onAdFailed(VivoAdError error);

    void onAdClose();
}
