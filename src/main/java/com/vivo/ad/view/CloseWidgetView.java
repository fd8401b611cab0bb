package com.vivo.ad.view;

import android.content.Context;

import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidget;

/** A close widget that records where it was touched (see InterstitialWidget). */
public abstract class CloseWidgetView extends InterstitialWidget {
    public CloseWidgetView(Context context) {
        super(context);
    }
}
