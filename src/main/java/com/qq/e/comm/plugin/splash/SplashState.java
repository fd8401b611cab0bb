package com.qq.e.comm.plugin.splash;

/**
 * The controller checks it to decide whether loading, showing and failure handling go ahead.
 */
public class SplashState {

    public int getErrorCode() {
        throw null;
    }

    public boolean isLoaded() {
        throw null;
    }

    public boolean isExpired() {
        throw null;
    }

    public boolean isShowing() {
        throw null;
    }

    public boolean isCacheValid() {
        throw null;
    }

    public boolean isLoading() {
        throw null;
    }

    public boolean isFailed() {
        throw null;
    }
}
