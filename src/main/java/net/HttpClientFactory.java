/*
 * Creates a fresh HttpClient on every get(), drawing a Context, a wall clock and an uptime clock
 * from the three providers it holds.
 */
package net;

import android.content.Context;

import app.time.Clock;

import provider.ValueProvider;

public final class HttpClientFactory implements ValueProvider<HttpClient> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<Clock> wallClockProvider;
    public final ValueProvider<Clock> uptimeClockProvider;

    public HttpClientFactory(ValueProvider<Context> contextProvider,
            ValueProvider<Clock> wallClockProvider, ValueProvider<Clock> uptimeClockProvider) {
        this.contextProvider = contextProvider;
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
    }

    public static HttpClientFactory create(ValueProvider<Context> contextProvider,
            ValueProvider<Clock> wallClockProvider, ValueProvider<Clock> uptimeClockProvider) {
        return new HttpClientFactory(contextProvider, wallClockProvider, uptimeClockProvider);
    }

    @Override
    public HttpClient get() {
        // The providers are asked in argument order on each call, and an exception from any of
        // them stops creation; a client is shared only when this factory is wrapped in
        // CachingProvider.
        return new HttpClient(contextProvider.get(), wallClockProvider.get(),
                uptimeClockProvider.get());
    }
}
