/*
 * A provider that assembles a new EventWorker on every get() from five providers: an executor, a
 * backend registry, an upload scheduler, an event store and a transaction runner. It stores only
 * the providers, so each call asks all of them again. Whether those providers hand out shared or
 * fresh objects decides what separate workers have in common.
 */
package scheduling;

import app.backend.BackendRegistry;
import app.core2.TaskRunner;
import app.store.EventStore;
import app.uploader.UploadScheduler;

import java.util.concurrent.Executor;

import provider.ValueProvider;

public final class EventWorkerFactory implements ValueProvider<EventWorker> {
    public final ValueProvider<Executor> executorProvider;
    public final ValueProvider<BackendRegistry> backendsProvider;
    public final ValueProvider<UploadScheduler> schedulerProvider;
    public final ValueProvider<EventStore> eventStoreProvider;
    public final ValueProvider<TaskRunner> transactionRunnerProvider;

    public EventWorkerFactory(ValueProvider<Executor> executorProvider,
            ValueProvider<BackendRegistry> backendsProvider,
            ValueProvider<UploadScheduler> schedulerProvider,
            ValueProvider<EventStore> eventStoreProvider,
            ValueProvider<TaskRunner> transactionRunnerProvider) {
        this.executorProvider = executorProvider;
        this.backendsProvider = backendsProvider;
        this.schedulerProvider = schedulerProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.transactionRunnerProvider = transactionRunnerProvider;
    }

    /**
     * Static factory equal to the constructor, for wiring code that builds providers through
     * create.
     */
    public static EventWorkerFactory create(ValueProvider<Executor> executorProvider,
            ValueProvider<BackendRegistry> backendsProvider,
            ValueProvider<UploadScheduler> schedulerProvider,
            ValueProvider<EventStore> eventStoreProvider,
            ValueProvider<TaskRunner> transactionRunnerProvider) {
        return new EventWorkerFactory(executorProvider, backendsProvider, schedulerProvider,
                eventStoreProvider, transactionRunnerProvider);
    }

    @Override
    public EventWorker get() {
        // The providers are called in constructor order. EventWorker keeps none of its arguments,
        // so these calls matter only for what creating each object does, such as a
        // BackendRegistryFactory building a new registry and HttpClient on every call.
        return new EventWorker(executorProvider.get(), backendsProvider.get(),
                schedulerProvider.get(), eventStoreProvider.get(), transactionRunnerProvider.get());
    }
}
