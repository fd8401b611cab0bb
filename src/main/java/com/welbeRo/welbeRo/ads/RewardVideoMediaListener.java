package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Video playback callbacks for one reward ad. It shares manager and adParam with the matching
 * RewardVideoAdListener when both are built from the same pair.
 */
public class RewardVideoMediaListener implements MediaListener {

    public final RewardVideoManager manager;
    public final AdModel adParam;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(758);
    }

    /**
     * Arguments are stored as given, with no null check.
     */
    public RewardVideoMediaListener(RewardVideoManager manager, AdModel adParam) {
        this.manager = manager;
        this.adParam = adParam;
    }

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoPlay();
}
