package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward video callbacks for one AdModel. The manager and adParam are final, so every callback of
 * this listener reports against the same pair.
 */
public class RewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public final RewardVideoManager manager;
    public final AdModel adParam;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(544);
    }

    /**
     * Both arguments are stored as given, with no null check.
     */
    public RewardVideoAdListener(RewardVideoManager manager, AdModel adParam) {
        this.manager = manager;
        this.adParam = adParam;
    }

    @Override
    public native void onAdShow();

    @Override
    public native void onAdReady();

    @Override
    public native void onRewardVerify();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();
}
