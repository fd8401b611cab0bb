package com.vivo.mobilead.antifraud.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The last request body that failed for each address, kept to be sent again. */
public class FailedRequestCache {
    private static final FailedRequestCache INSTANCE = new FailedRequestCache();
    public final Map<String, String> bodies = new ConcurrentHashMap<>();

    public static FailedRequestCache getInstance() {
        return INSTANCE;
    }

    public void save(String body, String url) {
        bodies.put(url, body);
    }
}
