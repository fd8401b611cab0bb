package com.qq.e.comm.plugin.splash;

/**
 * Bound to the ad data and the controller on each load, released with them.
 */
public class SplashReporter {
    public SplashAdData data;
    public SplashAdController controller;

    public void attach(SplashAdData data, SplashAdController controller) {
        this.data = data;
        this.controller = controller;
    }

    public void release() {
        data = null;
        controller = null;
    }
}
