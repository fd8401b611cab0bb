package app.store;

import app.cache.di.TransportContext;

/**
 * Keeps events until they are uploaded.
 */
public interface EventStore {

    /**
     * Removes events that are too old to send; returns how many.
     */
    int prepareForUpload();

    boolean hasPendingEvents(TransportContext transportContext);

    Iterable<StoredEvent> loadBatch(TransportContext transportContext);

    void markFailed(Iterable<StoredEvent> events);

    void removeEvents(Iterable<StoredEvent> events);

    void setNextCallTime(TransportContext transportContext, long timestampMs);

    /**
     * The wall time before which no upload for the context should run, 0 when none was set.
     */
    long getNextCallTime(TransportContext transportContext);

    Iterable<TransportContext> loadContexts();
}
