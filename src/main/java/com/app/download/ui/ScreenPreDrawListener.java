/*
 * Pre-draw hook for one SlideBannerView. The native onPreDraw returns a boolean, and returning
 * false cancels the pending frame.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.ViewTreeObserver;

public class ScreenPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final SlideBannerView screen;

    static {
        zKCHeYP.classes3Init0(97);
    }

    public ScreenPreDrawListener(SlideBannerView screen) {
        this.screen = screen;
    }

    @Override
    public native boolean onPreDraw();
}
