package scheduling;

import app.backend.BackendRegistry;
import app.core2.TaskRunner;
import app.store.EventStore;
import app.uploader.UploadScheduler;

import java.util.concurrent.Executor;

/**
 * The runtime's sending side: the executor, backends, scheduler and store it works with.
 */
public final class EventWorker {
    public final Executor executor;
    public final BackendRegistry backends;
    public final UploadScheduler scheduler;
    public final EventStore eventStore;
    public final TaskRunner transactionRunner;

    public EventWorker(Executor executor, BackendRegistry backends, UploadScheduler scheduler,
            EventStore eventStore, TaskRunner transactionRunner) {
        this.executor = executor;
        this.backends = backends;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
        this.transactionRunner = transactionRunner;
    }
}
