/*
 * Holds one shared registry of running app download tasks, keyed by download url, that any thread
 * may update.
 */
package com.vivo.mobilead.download;

import java.util.concurrent.ConcurrentHashMap;

/** The app download tasks running, by download url. */
public class DownloadRegistry {
    private static final DownloadRegistry INSTANCE = new DownloadRegistry();
    private final ConcurrentHashMap<String, AppDownloadTask> tasks = new ConcurrentHashMap<>();

    public static DownloadRegistry getInstance() {
        return INSTANCE;
    }

    public void remove(String url) {
        // ConcurrentHashMap throws on a null key, so this check turns a null url into a no-op.
        if (url != null) {
            tasks.remove(url);
        }
    }
}
