package com.qq.e.comm.plugin.splash;

import api.AdLoader;

/**
 * Attached to the ad data on each load; start is called during release and starts it over.
 */
public class SplashLoader {
    public SplashAdData data;
    public AdLoader adLoader;

    public void attach(SplashAdData splashAdData, AdLoader adLoader) {
        this.data = splashAdData;
        this.adLoader = adLoader;
    }

    public void start() {
        data = null;
        adLoader = null;
    }
}
