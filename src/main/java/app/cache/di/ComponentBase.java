package app.cache.di;

import android.content.Context;

import storage.RequestQueue;

/**
 * The upload runtime's component: builds the runtime from an application context.
 */
public abstract class ComponentBase {

    public abstract RequestQueue getRequestQueue();

    public abstract CacheStore getCacheStore();

    public interface Builder {
        ComponentBase build();

        Builder setContext(Context context);
    }
}
