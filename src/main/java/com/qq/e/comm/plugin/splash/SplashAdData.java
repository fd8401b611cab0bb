package com.qq.e.comm.plugin.splash;

import android.view.ViewGroup;

import java.util.Map;

import app.material.Expression;
import event.InteractionListener;

/**
 * The splash controller's data: its settings (placement, timeout, image, listener) and the
 * current load (expression, mode, container, ids, expiry).
 */
public class SplashAdData {
    public static final int DEFAULT_TIMEOUT = 5000;

    public String posId;
    public int timeout = DEFAULT_TIMEOUT;
    public byte[] image;
    public InteractionListener listener;
    public Map<String, Object> adParams;

    public String requestId;
    public Expression expression;
    public boolean cached;
    public boolean show;
    public ViewGroup container;
    public String loadId;
    // The SystemClock.elapsedRealtime() after which the loaded ad has expired; 0 is never.
    public long expireTime;

    public Expression getExpression() {
        return expression;
    }

    public String getPosition() {
        return posId;
    }

    // Forgets the current load; the settings stay.
    public void reset() {
        expression = null;
        cached = false;
        show = false;
        container = null;
        loadId = null;
        expireTime = 0;
    }

    public void clear() {
        reset();
        requestId = null;
    }
}
