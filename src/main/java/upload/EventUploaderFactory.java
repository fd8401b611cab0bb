/*
 * Assembles the event uploader from nine providers. On each get call it reads every provider once,
 * in field order, and passes the results to a new EventUploader. Nothing is cached, so each call
 * yields a separate uploader holding whatever objects the providers hand out at that time. The
 * event store, the transaction runner and the metrics store arrive through three separate
 * providers; Cache implements all three interfaces, so one store can fill each role.
 */
package upload;

import android.content.Context;

import app.backend.BackendRegistry;
import app.core2.TaskRunner;
import app.store.EventStore;
import app.store.MetricsStore;
import app.time.Clock;
import app.uploader.EventUploader;
import app.uploader.UploadScheduler;

import java.util.concurrent.Executor;

import provider.ValueProvider;

public final class EventUploaderFactory implements ValueProvider<EventUploader> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<BackendRegistry> backendsProvider;
    public final ValueProvider<EventStore> eventStoreProvider;
    public final ValueProvider<UploadScheduler> schedulerProvider;
    public final ValueProvider<Executor> executorProvider;
    /**
     * Runs the uploader's store work in transactions. With Cache this is runTask, where the whole
     * task commits or rolls back as a unit.
     */
    public final ValueProvider<TaskRunner> transactionRunnerProvider;
    /**
     * Both clocks share the Clock type, so swapping them here or in the constructor call still
     * compiles; only argument position tells them apart.
     */
    public final ValueProvider<Clock> wallClockProvider;
    public final ValueProvider<Clock> uptimeClockProvider;
    public final ValueProvider<MetricsStore> metricsProvider;

    public EventUploaderFactory(ValueProvider<Context> contextProvider,
            ValueProvider<BackendRegistry> backendsProvider,
            ValueProvider<EventStore> eventStoreProvider,
            ValueProvider<UploadScheduler> schedulerProvider,
            ValueProvider<Executor> executorProvider,
            ValueProvider<TaskRunner> transactionRunnerProvider,
            ValueProvider<Clock> wallClockProvider, ValueProvider<Clock> uptimeClockProvider,
            ValueProvider<MetricsStore> metricsProvider) {
        this.contextProvider = contextProvider;
        this.backendsProvider = backendsProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerProvider = schedulerProvider;
        this.executorProvider = executorProvider;
        this.transactionRunnerProvider = transactionRunnerProvider;
        this.wallClockProvider = wallClockProvider;
        this.uptimeClockProvider = uptimeClockProvider;
        this.metricsProvider = metricsProvider;
    }

    /**
     * Static factory taking the same parameters, in the same order, as the constructor.
     */
    public static EventUploaderFactory create(ValueProvider<Context> contextProvider,
            ValueProvider<BackendRegistry> backendsProvider,
            ValueProvider<EventStore> eventStoreProvider,
            ValueProvider<UploadScheduler> schedulerProvider,
            ValueProvider<Executor> executorProvider,
            ValueProvider<TaskRunner> transactionRunnerProvider,
            ValueProvider<Clock> wallClockProvider, ValueProvider<Clock> uptimeClockProvider,
            ValueProvider<MetricsStore> metricsProvider) {
        return new EventUploaderFactory(contextProvider, backendsProvider, eventStoreProvider,
                schedulerProvider, executorProvider, transactionRunnerProvider, wallClockProvider,
                uptimeClockProvider, metricsProvider);
    }

    @Override
    public EventUploader get() {
        // The argument order must follow EventUploader's constructor; the two clocks are the only
        // same-typed pair, and the wall clock comes before the uptime clock.
        return new EventUploader(contextProvider.get(), backendsProvider.get(),
                eventStoreProvider.get(), schedulerProvider.get(), executorProvider.get(),
                transactionRunnerProvider.get(), wallClockProvider.get(), uptimeClockProvider.get(),
                metricsProvider.get());
    }
}
