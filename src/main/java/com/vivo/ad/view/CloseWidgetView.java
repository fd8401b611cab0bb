package com.vivo.ad.view;

import com.vivo.ad.model.AdNativeItem;
import android.content.Context;

import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidget;

/** A close widget that records where it was touched (see InterstitialWidget). */
public abstract class CloseWidgetView extends InterstitialWidget {
    public CloseWidgetView(Context context) {
        super(context);
    }

    /** Takes the widget's settings from the ad: its size. */
    public void setDataToView(AdNativeItem item) {
        setMinimumWidth(item.getWidth(getContext(), 0));
        setMinimumHeight(item.getHeight(getContext(), 0));
    }
}
