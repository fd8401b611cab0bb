/*
 * Click listener bound to one SlideBannerView, stored in the final field screen. Its onClick is
 * native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class ScreenClickListener implements View.OnClickListener {
    public final SlideBannerView screen;

    static {
        zKCHeYP.classes3Init0(445);
    }

    public ScreenClickListener(SlideBannerView screen) {
        this.screen = screen;
    }

    @Override
    public native void onClick(View view);
}
