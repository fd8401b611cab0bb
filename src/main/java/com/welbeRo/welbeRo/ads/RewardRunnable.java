package com.welbeRo.welbeRo.ads;

import android.support.util.zKCHeYP;

/**
 * Runnable whose native run works with the reward listener fixed at construction.
 */
public class RewardRunnable implements Runnable {

    public final RewardVideoAdListener listener;

    static {
        // Binds the native methods of this class.
        zKCHeYP.classes3Init0(1001);
    }

    public RewardRunnable(RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public native void run();
}
