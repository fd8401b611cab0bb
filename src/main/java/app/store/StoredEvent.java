package app.store;

import app.cache.di.LogEvent;
import app.cache.di.TransportContext;

/**
 * An event as kept in the store, with its row id.
 */
public final class StoredEvent {
    public final long id;
    public final TransportContext transportContext;
    public final LogEvent event;

    public StoredEvent(long id, TransportContext transportContext, LogEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public LogEvent getEvent() {
        return event;
    }
}
