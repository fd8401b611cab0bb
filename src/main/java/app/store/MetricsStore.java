package app.store;

import app.util.value.Document;
import app.util.value.DroppedEvent;

/**
 * Counts events dropped before upload, per transport name and reason.
 */
public interface MetricsStore {

    Document loadMetrics();

    void resetMetrics();

    void recordDropped(long count, DroppedEvent.Reason reason, String transportName);
}
