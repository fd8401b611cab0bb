/*
 * Runnable bound to one SlideBannerView, and its native run does its work wherever the runnable is
 * posted.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;

public class UpdateRunnableA implements Runnable {

    public final SlideBannerView owner;

    static {
        zKCHeYP.classes3Init0(348);
    }

    public UpdateRunnableA(SlideBannerView owner) {
        this.owner = owner;
    }

    @Override
    public native void run();
}
