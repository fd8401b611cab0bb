/*
 * PositionResolver for one SlideBannerView. It maps an AdModel to an int position through the
 * native resolvePosition.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;

import com.ad.model.AdModel;

public class ScreenSizeResolver implements PositionResolver {
    public final SlideBannerView screen;

    static {
        zKCHeYP.classes3Init0(9);
    }

    public ScreenSizeResolver(SlideBannerView screen) {
        this.screen = screen;
    }

    @Override
    public native int resolvePosition(AdModel bg);
}
