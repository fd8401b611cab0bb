/*
 * Lets a key through at most once per interval, remembering each key's last allowed time in a
 * shared static map.
 */
package com.qq.e.comm.plugin.splash;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Throttle of splash preloads: one preload per formula key within MIN_INTERVAL_MS.
 */
public class PreloadThrottle {
    public static final long MIN_INTERVAL_MS = 1000;
    public static final ConcurrentHashMap<String, Long> lastCalls = new ConcurrentHashMap<>();

    public static boolean allow(String formulaKey) {
        long now = System.currentTimeMillis();
        // String.valueOf turns a null key into "null", so null keys share one entry.
        String key = String.valueOf(formulaKey);
        Long last = lastCalls.get(key);
        // Example: last allowed at 10000 ms, now 10999: 999 < 1000, so the call is refused and
        // 10000 stays.
        boolean allowed = last == null || now - last >= MIN_INTERVAL_MS;
        if (allowed) {
            lastCalls.put(key, now);
        }
        return allowed;
    }
}
