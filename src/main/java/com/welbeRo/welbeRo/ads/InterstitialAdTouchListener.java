/*
 * Touch listener whose native onTouch has the InterstitialAgent and the adapter object given at
 * construction as its only Java state.
 */
package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.appinfo.e;

public class InterstitialAdTouchListener implements View.OnTouchListener {

    public final InterstitialAgent agent;
    public final e adapter;

    static {
        zKCHeYP.classes3Init0(793);
    }

    public InterstitialAdTouchListener(InterstitialAgent agent, e adapter) {
        this.agent = agent;
        this.adapter = adapter;
    }

    /**
     * Returning true tells Android that the event was consumed, so the view's own touch handling
     * does not run for it.
     */
    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
