package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;

/**
 * The video view of a native ad, held by NativeAgent. It keeps the ad it shows and plays nothing:
 * nothing shows how it hands the ad on to the SDK's player (player.VideoPlayerView).
 */
public class NativeVideoView extends FrameLayout {
    private AdModel adModel;
    private String sourceAppend;
    private String scene;
    private Boolean audioFocus;

    public NativeVideoView(Context context) {
        super(context);
    }

    public void bindVideo(AdModel adModel, String sourceAppend, String scene, Boolean audioFocus) {
        this.adModel = adModel;
        this.sourceAppend = sourceAppend;
        this.scene = scene;
        this.audioFocus = audioFocus;
    }
}
