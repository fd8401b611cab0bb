/*
 * Provides a CacheStore by taking a value from each of its five providers and passing them to the
 * CacheStore constructor. Providers are only read when get is called, never at construction.
 * Nothing is cached, so every get builds a new store. Because the CacheStore constructor calls
 * uploadAllBackends, every get also schedules uploads again.
 */
package app.cache.di;

import app.time.Clock;
import app.uploader.EventUploader;
import app.uploader.UploadAllTask;

import provider.ValueProvider;

import scheduling.EventWorker;

public final class CacheStoreFactory implements ValueProvider<CacheStore> {
    public final ValueProvider<Clock> wallClockProvider;
    public final ValueProvider<Clock> uptimeClockProvider;
    public final ValueProvider<EventWorker> workerProvider;
    public final ValueProvider<EventUploader> uploaderProvider;
    public final ValueProvider<UploadAllTask> uploadAllTaskProvider;

    public CacheStoreFactory(ValueProvider<Clock> wallClockProvider,
            ValueProvider<Clock> uptimeClockProvider, ValueProvider<EventWorker> workerProvider,
            ValueProvider<EventUploader> uploaderProvider,
            ValueProvider<UploadAllTask> uploadAllTaskProvider) {
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.workerProvider = workerProvider;
        this.uploaderProvider = uploaderProvider;
        this.uploadAllTaskProvider = uploadAllTaskProvider;
    }

    /**
     * A static creator that just calls the constructor with the same five providers.
     */
    public static CacheStoreFactory create(ValueProvider<Clock> wallClockProvider,
            ValueProvider<Clock> uptimeClockProvider, ValueProvider<EventWorker> workerProvider,
            ValueProvider<EventUploader> uploaderProvider,
            ValueProvider<UploadAllTask> uploadAllTaskProvider) {
        return new CacheStoreFactory(wallClockProvider, uptimeClockProvider, workerProvider,
                uploaderProvider, uploadAllTaskProvider);
    }

    @Override
    public CacheStore get() {
        // CacheStore keeps only the uploader, but get is still called on every provider here. Any
        // work those providers do to build the clocks, the worker or the upload task therefore
        // happens on each call.
        return new CacheStore(wallClockProvider.get(), uptimeClockProvider.get(),
                workerProvider.get(), uploaderProvider.get(), uploadAllTaskProvider.get());
    }
}
