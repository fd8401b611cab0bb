package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;

import input.MotionEventCallback;

/**
 * Passes motion events to native code and keeps the interstitial listener it was built with.
 */
public class TouchEventListener implements MotionEventCallback {
    public final InterstitialAdListener listener;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(450);
    }

    public TouchEventListener(InterstitialAdListener listener) {
        this.listener = listener;
    }


    @Override
    public native void O0Oooo(MotionEvent event);
}
