package com.qq.e.comm.plugin.splash;

/**
 * The controller checks it to decide whether loading, showing and failure handling go ahead. The
 * pipeline and the listener set its flags.
 */
public class SplashState {
    public volatile boolean loading;
    public volatile boolean loaded;
    public volatile boolean showing;
    public volatile boolean failed;
    public volatile int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // A new load may replace the last one: none is held, or it was shown or failed.
    public boolean isExpired() {
        return !loaded || showing || failed;
    }

    public boolean isShowing() {
        return showing;
    }

    // No load is running, so the data may be bound anew.
    public boolean isCacheValid() {
        return !loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isFailed() {
        return failed;
    }
}
