/*
 * Touch listener for one AdDetailView, and if the native onTouch returns true, the event is
 * consumed and the view's own onTouchEvent does not run.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;
import android.view.View;

public class TouchListenerA implements View.OnTouchListener {

    public final AdDetailView host;

    static {
        zKCHeYP.classes3Init0(550);
    }

    public TouchListenerA(AdDetailView host) {
        this.host = host;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
