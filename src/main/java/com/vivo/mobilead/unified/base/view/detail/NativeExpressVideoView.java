/*
 * Embeds a supplied video view in an express ad view and relays its playback events to
 * mediaListener. The constructor adds the video view, registers the videoListener field as its
 * callback and may start playback at once; destroy releases the video view. Start, pause,
 * completion and error are forwarded only when mediaListener is set, and each start also sends a
 * report carrying the stored ad, request and placement ids with the bidding flag.
 */
package com.vivo.mobilead.unified.base.view.detail;

import common.LogWriter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import app.data.AdType;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.AdEventReporter;

import video.VideoListener;
import video.VideoView;

public class NativeExpressVideoView extends VivoNativeExpressView {
    private VideoView videoView;
    private String adId;
    private String requestId;
    private String placementId;
    private boolean bidding;

    public NativeExpressVideoView(Context context, VideoView videoView, String adId, String requestId, String placementId, BaseNativeExpressAd bidding) {
        super(context);
        this.videoView = videoView;
        this.adId = adId;
        this.requestId = requestId;
        this.placementId = placementId;
        // Only whether a bidding object was given is kept; a null argument gives false, and the
        // flag is used later only by the start report.
        this.bidding = bidding != null;

        // With a null video view nothing is added or registered, so no callbacks fire and destroy
        // does nothing.
        if (videoView != null) {
            setBackgroundColor(0xFFFFFFFF);
            addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The videoListener field is already assigned here, because field initializers run
            // right after super(context) and before this body.
            videoView.setVideoListener(videoListener);
            // Starts playback at once on network type 100
            if(NetworkUtil.getNetworkType(context) == 100){
                videoView.start();
            }
        }
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            videoView.destroy();
        }
    }


    /**
     * Init, loading, ready, cached and page open or close events are received but deliberately
     * ignored.
     */
    private VideoListener videoListener = new VideoListener() {
        @Override
        public void onVideoInit(VideoView view) {
        }

        @Override
        public void onVideoLoading(VideoView view) {
        }

        @Override
        public void onVideoReady(VideoView view, long duration) {
        }

        @Override
        public void onVideoStart(VideoView view) {
            if(mediaListener != null){
                mediaListener.onVideoStart();
            }
            // The report runs even without a media listener, once for each start callback.
            AdEventReporter.report(Base64DecryptUtils.decrypt(new byte[]{}, 64), String.valueOf(AdType.NATIVEEXPRESSAD.typeId), adId, requestId, placementId , 1, bidding);
        }

        @Override
        public void onVideoPause(VideoView view) {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoCached(VideoView view) {
        }

        @Override
        public void onVideoComplete(VideoView view) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(VideoView view, LogWriter error) {
            if (mediaListener != null) {
                // A null error still reaches the listener, as a fallback error with code -1.
                VivoAdError vivoError = new VivoAdError(-1, "");
                if (error != null) {
                    vivoError = new VivoAdError(error.code, error.message);
                }
                mediaListener.onVideoError(vivoError);
            }
        }

        @Override
        public void onVideoPageOpen(VideoView view) {
        }

        @Override
        public void onVideoPageClose(VideoView view) {
        }
    };

}
