package com.qq.e.comm.plugin.splash;

/**
 * Bound to the ad data and the controller on each load, released with them. The splash reports
 * themselves go through SplashStatistics, so nothing is kept here.
 */
public class SplashReporter {

    public void attach(SplashAdData data, SplashAdController controller) {
    }

    public void release() {
    }
}
