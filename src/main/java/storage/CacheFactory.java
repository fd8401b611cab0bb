/*
 * Builds the SQLite event store. Each get call reads the wall clock, uptime clock, limits,
 * database helper and app name from their providers and returns a new Cache, so repeated calls
 * give distinct Cache objects; sharing one is left to the caller.
 */
package storage;

import app.time.Clock;

import provider.ValueProvider;

public final class CacheFactory implements ValueProvider<Cache> {
    public final ValueProvider<Clock> wallClockProvider;
    public final ValueProvider<Clock> uptimeClockProvider;
    public final ValueProvider<StoreConfig> configProvider;
    public final ValueProvider<StoreSetup> setupProvider;
    public final ValueProvider<String> nameProvider;

    public CacheFactory(ValueProvider<Clock> wallClockProvider,
            ValueProvider<Clock> uptimeClockProvider, ValueProvider<StoreConfig> configProvider,
            ValueProvider<StoreSetup> setupProvider, ValueProvider<String> nameProvider) {
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.configProvider = configProvider;
        this.setupProvider = setupProvider;
        this.nameProvider = nameProvider;
    }

    public static CacheFactory create(ValueProvider<Clock> wallClockProvider,
            ValueProvider<Clock> uptimeClockProvider, ValueProvider<StoreConfig> configProvider,
            ValueProvider<StoreSetup> setupProvider, ValueProvider<String> nameProvider) {
        return new CacheFactory(wallClockProvider, uptimeClockProvider, configProvider,
                setupProvider, nameProvider);
    }

    @Override
    public Cache get() {
        // The two Clock arguments share a type and are told apart only by position: the wall clock
        // first, the uptime clock second.
        return new Cache(wallClockProvider.get(), uptimeClockProvider.get(), configProvider.get(),
                setupProvider.get(), nameProvider.get());
    }
}
