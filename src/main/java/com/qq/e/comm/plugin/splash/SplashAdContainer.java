package com.qq.e.comm.plugin.splash;

/**
 * Holds the ad data and the controller for the current load.
 */
public class SplashAdContainer {
    public SplashAdData data;
    public Callback callback;

    public void init(SplashAdData data, Callback callback) {
        this.data = data;
        this.callback = callback;
    }

    public void reset() {
    }

    public void release() {
        data = null;
        callback = null;
    }

    public interface Callback {
    }
}
