package com.qq.e.comm.plugin.splash;

import api.AdLifecycle;

/**
 * Bound on each load; the controller calls finish after showing and prepare on release.
 */
public class SplashTask implements Runnable {

    public void prepare() {
        throw null;
    }

    public void finish() {
        throw null;
    }

    public void bind(SplashAdData splashAdData, AdLifecycle adLifecycle) {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }
}
