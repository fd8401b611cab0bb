/*
 * A provider that builds a new BackendRegistry on each get(), taking a Context and an HttpClient
 * from its two providers at that moment.
 */
package net;

import android.content.Context;

import app.backend.BackendRegistry;

import provider.ValueProvider;

public final class BackendRegistryFactory implements ValueProvider<BackendRegistry> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<HttpClient> httpClientProvider;

    public BackendRegistryFactory(ValueProvider<Context> contextProvider,
            ValueProvider<HttpClient> httpClientProvider) {
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
    }

    public static BackendRegistryFactory create(ValueProvider<Context> contextProvider,
            ValueProvider<HttpClient> httpClientProvider) {
        return new BackendRegistryFactory(contextProvider, httpClientProvider);
    }

    @Override
    public BackendRegistry get() {
        // Nothing is cached here, so two calls give two registries unless this factory sits inside
        // a CachingProvider.
        return new BackendRegistry(contextProvider.get(), httpClientProvider.get());
    }
}
