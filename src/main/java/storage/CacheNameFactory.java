/*
 * Reads the Android context from its provider at each get call and returns that context's package
 * name.
 */
package storage;

import android.content.Context;

import provider.ValueProvider;

/**
 * Provides the app's package name, which the metrics name as their source.
 */
public final class CacheNameFactory implements ValueProvider<String> {
    public final ValueProvider<Context> contextProvider;

    public CacheNameFactory(ValueProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CacheNameFactory create(ValueProvider<Context> contextProvider) {
        return new CacheNameFactory(contextProvider);
    }

    @Override
    public String get() {
        // Nothing is cached, so a different context from the provider gives a different name.
        return contextProvider.get().getPackageName();
    }
}
