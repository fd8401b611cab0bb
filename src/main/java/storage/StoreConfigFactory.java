package storage;

import provider.ValueProvider;

public final class StoreConfigFactory implements ValueProvider<StoreConfig> {

    public static StoreConfigFactory create() {
        return new StoreConfigFactory();
    }

    /**
     * Batches of up to 200 events; events older than 7 days are dropped.
     */
    @Override
    public StoreConfig get() {
        return new StoreConfig(200, 7L * 24 * 60 * 60 * 1000);
    }
}
