package com.qq.e.comm.plugin.splash;

/**
 * Bound to the ad data and the controller for the current load. The ad is shown by SplashListener
 * in the data's container, so nothing is kept here.
 */
public class SplashAdContainer {

    public void init(SplashAdData data, Callback callback) {
    }

    public void reset() {
    }

    public void release() {
    }

    public interface Callback {
    }
}
