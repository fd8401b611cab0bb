package storage;

import app.store.EventStore;

/**
 * The event store as the component hands it out.
 */
public interface RequestQueue extends EventStore {
}
