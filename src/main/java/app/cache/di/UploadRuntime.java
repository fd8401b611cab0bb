package app.cache.di;

import android.content.Context;

/**
 * Holds the process's upload runtime, built by CacheComponent for the application context.
 */
public final class UploadRuntime {
    public static volatile CacheStore instance;
    public static Context applicationContext;

    /**
     * Builds the runtime once per application context; later calls with the same one keep it.
     */
    public static synchronized void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || applicationContext != appContext) {
            applicationContext = appContext;
            instance = CacheComponent.builder().setContext(appContext).build().getCacheStore();
        }
    }

    public static CacheStore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }
}
