/*
 * Wraps a Pangle express ad's rendered view in the SDK's own express view type, so it can be
 * handed to the native express listener like any other ad view.
 */
package com.vivo.mobilead.unified.base.view.detail;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/** The express view of a Pangle express ad: holds the ad's own view. */
public class ExpressViewCreator extends VivoNativeExpressView {
    private final TTNativeExpressAd expressAd;

    public ExpressViewCreator(Context context, TTNativeExpressAd expressAd, String requestId, String positionId, String mediaId,
                              BaseNativeExpressAd nativeAd) {
        super(context);
        this.expressAd = expressAd;
        // A null ad, or an ad with no rendered view, leaves the container empty, so addView only
        // ever gets a real child.
        View view = expressAd == null ? null : expressAd.getExpressAdView();
        if (view != null) {
            addView(view);
        }
    }
}
