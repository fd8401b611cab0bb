package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

import com.ad.sdk.data.NativeAd;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Video callbacks for one NativeAd, linked to a NativeExpressAdListener. NativeVideoListener has
 * the same shape but links to the feed listener instead.
 */
public class FeedVideoListener implements MediaListener {

    public final NativeExpressAdListener listener;
    public final NativeAd nativeAd;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(292);
    }

    /**
     * Both references are stored as given, with no null check.
     */
    public FeedVideoListener(NativeExpressAdListener listener, NativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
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
