/*
 * Touch listener holding an InterstitialAgent and a View fixed at construction; its native onTouch
 * also receives the View that was touched.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;
import android.view.View;

public class InterstitialTouchListener implements View.OnTouchListener {

    public final InterstitialAgent agent;
    public final View view;

    static {
        zKCHeYP.classes3Init0(586);
    }

    public InterstitialTouchListener(InterstitialAgent agent, View view) {
        this.agent = agent;
        this.view = view;
    }

    /**
     * A true result marks the event as consumed, so Android does not pass it on to the view's own
     * handling.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
