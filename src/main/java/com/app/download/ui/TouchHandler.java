/*
 * Touch listener for one BannerView, and if the native onTouch returns true, Android treats the
 * event as consumed and skips the view's own touch handling.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;
import android.view.View;

public class TouchHandler implements View.OnTouchListener {

    public final BannerView owner;

    static {
        zKCHeYP.classes3Init0(150);
    }

    public TouchHandler(BannerView owner) {
        this.owner = owner;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
