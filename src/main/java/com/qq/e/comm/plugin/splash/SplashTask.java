package com.qq.e.comm.plugin.splash;

import api.AdLifecycle;
import app.image.MainThread;

/**
 * The load's timeout: bound on each load and posted by the pipeline; when it runs the load fails
 * with 4011. The controller calls finish after showing and prepare on release, which cancel it.
 */
public class SplashTask implements Runnable {
    public static final int TIMEOUT = 4011;
    public AdLifecycle lifecycle;

    public void prepare() {
        MainThread.handler.removeCallbacks(this);
    }

    public void finish() {
        MainThread.handler.removeCallbacks(this);
    }

    public void bind(SplashAdData splashAdData, AdLifecycle adLifecycle) {
        lifecycle = adLifecycle;
    }

    @Override
    public void run() {
        if (lifecycle != null) {
            lifecycle.onLoadFailed(TIMEOUT);
        }
    }
}
