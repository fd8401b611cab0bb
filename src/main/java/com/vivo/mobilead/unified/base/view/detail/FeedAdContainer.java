package com.vivo.mobilead.unified.base.view.detail;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a feed ad: holds the ad network's own view. */
public class FeedAdContainer extends VivoNativeExpressView {
    private final BaseNativeExpressAd nativeAd;

    public FeedAdContainer(Context context, View adView, BaseNativeExpressAd nativeAd) {
        super(context);
        this.nativeAd = nativeAd;
        addView(adView);
    }
}
