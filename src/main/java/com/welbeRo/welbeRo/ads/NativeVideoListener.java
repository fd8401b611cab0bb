package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.sdk.data.NativeAd;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Video callbacks for one feed NativeAd, linked back to the NativeFeedAdListener that owns it.
 */
public class NativeVideoListener implements MediaListener {


    public final NativeFeedAdListener listener;
    public final NativeAd nativeAd;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(820);
    }

    /**
     * Both references are kept as passed, without null checks.
     */
    public NativeVideoListener(NativeFeedAdListener listener, NativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoCached();

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);

    @Override
    public native void onVideoCompletion();
}
