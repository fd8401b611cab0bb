package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.request.ResponseData;

/**
 * The anti-addiction config from the server. The parser fills it by the server's field names and
 * the timer reads it by its own: interval is the check interval, timeout the refresh time, and the
 * URL carries the session (pairing read from the callers, unsure).
 */
public class ConfigResponse extends ResponseData {
    private String message;
    private int interval;
    private String url;
    private String token;
    private int timeout;
    private int retryCount;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getToken() {
        return token;
    }

    public String getSessionId() {
        return url;
    }

    public int getRefreshMinutes() {
        return timeout;
    }

    public int getIntervalMinutes() {
        return interval;
    }
}
