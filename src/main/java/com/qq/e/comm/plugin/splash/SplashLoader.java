package com.qq.e.comm.plugin.splash;

import api.AdLoader;

/**
 * Attached to the ad data on each load; start is called during release. Its bodies were lost and
 * nothing shows what they did (the load itself is SplashPipeline's), so they do nothing.
 */
public class SplashLoader {

    public void attach(SplashAdData splashAdData, AdLoader adLoader) {
    }

    public void start() {
    }
}
