/*
 * Builds the objects behind the cache and upload pipeline by hand from an Android Context, wiring
 * each provider from the ones created before it. The getters only read the provider fields, so
 * initialize must have run first; the constructor takes care of that. Providers passed through
 * CachingProvider.wrap hand out one shared instance, while the others are passed along as their
 * factories return them. getRequestQueue returns the cache itself, typed as a RequestQueue.
 */
package app.cache.di;

import clock.UptimeClockFactory;
import clock.WallClockFactory;

import scheduling.EventWorker;
import scheduling.EventWorkerFactory;
import scheduling.LogWriter;
import app.uploader.UploadAllTaskFactory;

import net.BackendRegistryFactory;
import net.HttpClientFactory;

import android.content.Context;

import java.util.concurrent.Executor;

import storage.AdTypeChecker;
import storage.Cache;
import storage.CacheFactory;
import storage.CacheNameFactory;
import storage.RequestQueue;
import storage.SchemaVersionFactory;
import storage.StoreConfigFactory;
import storage.StoreSetupFactory;

import upload.DataSource;
import app.uploader.EventUploader;
import upload.EventUploaderFactory;
import app.uploader.UploadAllTask;
import app.uploader.UploadScheduler;
import upload.UploadSchedulerFactory;

import inject.CachingProvider;
import inject.Checks;
import inject.InstanceWrapper;

import provider.ValueProvider;

public final class CacheComponent extends ComponentBase {
    public ValueProvider<Executor> executorProvider;
    public ValueProvider<Cache> cacheProvider;
    public ValueProvider<EventWorker> workerProvider;
    public ValueProvider storeSetupProvider;
    public ValueProvider<CacheStore> storeProvider;
    public ValueProvider<DataSource> dataSourceProvider;
    public ValueProvider<Context> contextProvider;
    public ValueProvider<UploadAllTask> fetcherProvider;
    public ValueProvider<EventUploader> coordinatorProvider;
    public ValueProvider<String> cacheName;
    public ValueProvider httpClientProvider;
    public ValueProvider<UploadScheduler> loaderProvider;
    public ValueProvider requestQueueProvider;

    public CacheComponent(Context context) {
        initialize(context);
    }

    // Wires up all providers; shared ones are wrapped so they are created only once.
    public final void initialize(Context context) {
        // Each statement reads fields assigned above it, so moving one earlier would hand a null
        // field to a factory.
        executorProvider = CachingProvider.wrap(ExecutorFactory.create());

        contextProvider = InstanceWrapper.create(context);

        // Left unwrapped; in this class its only consumer is the cached request-queue provider
        // below.
        httpClientProvider = HttpClientFactory.create(contextProvider, WallClockFactory.create(),
                UptimeClockFactory.create());

        requestQueueProvider = 
                CachingProvider.wrap(BackendRegistryFactory.create(contextProvider, httpClientProvider));

        storeSetupProvider = StoreSetupFactory.create(contextProvider, AdTypeChecker.create(),
                SchemaVersionFactory.create());

        cacheName = CachingProvider.wrap(CacheNameFactory.create(contextProvider));

        cacheProvider = CachingProvider.wrap(CacheFactory.create(WallClockFactory.create(),
                UptimeClockFactory.create(), StoreConfigFactory.create(), storeSetupProvider, cacheName));

        dataSourceProvider = LogWriter.create(WallClockFactory.create());

        // The raw casts drop the Cache type argument so the one cached cache provider can be
        // passed to parameters typed for other values; every such parameter receives that same
        // provider.
        loaderProvider = UploadSchedulerFactory.create(contextProvider, (ValueProvider) cacheProvider,
                dataSourceProvider, UptimeClockFactory.create());

        // The cache provider is passed twice, and later calls pass it three times, so one cached
        // Cache fills several dependency slots.
        workerProvider = EventWorkerFactory.create(executorProvider, 
                requestQueueProvider, loaderProvider, (ValueProvider) cacheProvider, (ValueProvider) cacheProvider);

        coordinatorProvider = EventUploaderFactory.create(contextProvider, 
                requestQueueProvider, (ValueProvider) cacheProvider, loaderProvider, executorProvider,
                (ValueProvider) cacheProvider, WallClockFactory.create(), UptimeClockFactory.create(),
                (ValueProvider) cacheProvider);

        fetcherProvider = UploadAllTaskFactory.create(executorProvider, (ValueProvider) cacheProvider, 
                loaderProvider, (ValueProvider) cacheProvider);

        // Wrapped so getCacheStore yields the same CacheStore on every call; workerProvider needs
        // a raw cast like the cache provider.
        storeProvider = CachingProvider.wrap(CacheStoreFactory.create(WallClockFactory.create(),
                UptimeClockFactory.create(), (ValueProvider) workerProvider, coordinatorProvider, fetcherProvider));
    }

    /**
     * Returns the concrete Builder behind the ComponentBase.Builder interface, so callers must
     * call setContext before build.
     */
    public static ComponentBase.Builder builder() {
        return new Builder();
    }

    @Override
    public RequestQueue getRequestQueue() {
        return cacheProvider.get();
    }

    @Override
    public CacheStore getCacheStore() {
        return storeProvider.get();
    }

    public static final class Builder implements ComponentBase.Builder {
        public Context context;

        @Override
        public ComponentBase build() {
            // Checks that setContext supplied a context before constructing, since initialize
            // wraps it for every provider that needs one.
            Checks.requireSet(context, Context.class);
            return new CacheComponent(context);
        }

        @Override
        public Builder setContext(Context context) {
            // Returns this so setContext can be chained straight into build().
            this.context = Checks.notNull(context);
            return this;
        }
    }
}
