package scheduling;

import app.backend.BackendRegistry;
import app.core2.TaskRunner;
import app.store.EventStore;
import app.uploader.UploadScheduler;

import java.util.concurrent.Executor;

/**
 * The runtime's sending side as the component wires it; the sending itself is EventUploader's,
 * so it keeps none of what it is built with.
 */
public final class EventWorker {

    public EventWorker(Executor executor, BackendRegistry backends, UploadScheduler scheduler,
            EventStore eventStore, TaskRunner transactionRunner) {
    }
}
