package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

/**
 * Runnable whose native run works with the banner listener given at construction.
 */
public class LoadTask implements Runnable {

    public final BannerAdListener listener;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(11);
    }

    public LoadTask(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
