/*
 * Each get call builds a new JobUploadScheduler from the current context, event store and upload
 * schedule. The schedule is a DataSource whose getDelay turns a stored next call time and an
 * attempt number into a wait.
 */
package upload;

import android.content.Context;

import app.store.EventStore;
import app.time.Clock;
import app.uploader.JobUploadScheduler;
import app.uploader.UploadScheduler;

import provider.ValueProvider;

/**
 * Provides the JobScheduler-backed upload scheduler.
 */
public final class UploadSchedulerFactory implements ValueProvider<UploadScheduler> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<EventStore> eventStoreProvider;
    /**
     * Supplies the DataSource whose getDelay gives attempt 3 a wait of at least 60,000 ms, which
     * is 30,000 shifted left once.
     */
    public final ValueProvider<DataSource> scheduleProvider;

    public UploadSchedulerFactory(ValueProvider<Context> contextProvider,
            ValueProvider<EventStore> eventStoreProvider, ValueProvider<DataSource> scheduleProvider,
            ValueProvider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.scheduleProvider = scheduleProvider;
    }

    public static UploadSchedulerFactory create(ValueProvider<Context> contextProvider,
            ValueProvider<EventStore> eventStoreProvider, ValueProvider<DataSource> scheduleProvider,
            ValueProvider<Clock> clockProvider) {
        return new UploadSchedulerFactory(contextProvider, eventStoreProvider, scheduleProvider,
                clockProvider);
    }

    @Override
    public UploadScheduler get() {
        return new JobUploadScheduler(contextProvider.get(), eventStoreProvider.get(),
                scheduleProvider.get());
    }
}
