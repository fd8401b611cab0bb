/*
 * Immutable pair read by Cache: loadBatchSize is loadBatch's LIMIT, and eventTtlMillis is the age
 * past which prepareForUpload deletes events.
 */
package storage;

/**
 * Limits of the event store.
 */
public final class StoreConfig {
    public final int loadBatchSize;
    public final long eventTtlMillis;

    public StoreConfig(int loadBatchSize, long eventTtlMillis) {
        this.loadBatchSize = loadBatchSize;
        this.eventTtlMillis = eventTtlMillis;
    }
}
