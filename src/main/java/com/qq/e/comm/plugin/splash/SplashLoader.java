package com.qq.e.comm.plugin.splash;

import api.AdLoader;

/**
 * Attached to the ad data on each load; start is called during release.
 */
public class SplashLoader {

    public void attach(SplashAdData splashAdData, AdLoader adLoader) {
        throw null;
    }

    public void start() {
        throw null;
    }
}
