package com.vivo.mobilead.antifraud.core;

/** The SDK's settings: the id server's address (a setting, empty unless set) and how often to retry. */
public class AntiFraudConfig {
    public String serverUrl = System.getProperty("antifraud.serverUrl", "");
    public int maxRetryCount = 3;
    // Not fetched from the server: the built-in settings count as cached ones.
    public boolean cached = true;

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public boolean isCached() {
        return cached;
    }
}
