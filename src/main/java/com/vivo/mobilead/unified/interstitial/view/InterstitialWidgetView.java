package com.vivo.mobilead.unified.interstitial.view;

import android.content.Context;

import com.vivo.ad.view.BaseFrameView;

/** An interstitial ad area that records where it was touched (see BaseFrameView). */
public class InterstitialWidgetView extends BaseFrameView {
    public InterstitialWidgetView(Context context) {
        super(context);
    }
}
