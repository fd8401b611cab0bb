/*
 * Checks whether the cache tier picked by priority already holds the key and, if not, opens the
 * key as a URL and streams a 200 response body into that same tier. The work runs as a
 * SafeRunnable, so it is meant for a background thread. When a callback is given, it receives the
 * key and whether the resource ended up in the tier. This happens after a failed download too.
 */
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads a resource into the disk cache of the given priority (1 primary, 2 secondary, else tertiary). */
public class FetchTask extends SafeRunnable {
    private final String key;
    private final int priority;
    private final LoadCallback callback;

    public FetchTask(String key, int priority, LoadCallback callback) {
        this.key = key;
        this.priority = priority;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        ResourceCache cache = ResourceCache.getInstance();
        // Priority 1 maps to the primary tier and 2 to the secondary; any other value, such as 0
        // or 3, maps to the tertiary tier. The write below uses the same mapping, so a hit here
        // and a write there concern the same tier.
        boolean cached = priority == 1 ? cache.hasPrimary(key) : priority == 2 ? cache.hasSecondary(key) : cache.hasTertiary(key);
        if (!cached) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(key).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Only 200 is written. Any other status, such as 404, leaves cached false without
                // logging anything.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = connection.getInputStream()) {
                        // cached takes the write's own result, so a write that reports false
                        // reaches the callback as false.
                        cached = priority == 1 ? cache.writePrimary(key, in) : priority == 2 ? cache.writeSecondary(key, in) : cache.writeTertiary(key, in);
                    }
                }
            } catch (Exception e) {
                // Malformed URLs, 10-second connect or read timeouts and stream errors end here.
                // cached stays false and the callback still runs.
                LogUtil.error("FetchTask", "fetch failed: " + e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        if (callback != null) {
            callback.onResult(key, cached);
        }
    }
}
