package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Video callbacks for one interstitial ad, tied to the same kind of agent and AdModel pair that
 * InterstitialAdListener holds.
 */
public class InterstitialVideoListener implements MediaListener {

    public final InterstitialAgent agent;
    public final AdModel adParam;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(483);
    }

    /**
     * Both references are stored as given, with no null check.
     */
    public InterstitialVideoListener(InterstitialAgent agent, AdModel adParam) {
        this.agent = agent;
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
