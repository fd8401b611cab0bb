/*
 * Supplies the fixed database file name "upload_events.db" on every get call.
 */
package storage;

import provider.ValueProvider;

/**
 * Provides the event database's file name.
 */
public final class AdTypeChecker implements ValueProvider<String> {

    public static AdTypeChecker create() {
        return new AdTypeChecker();
    }

    @Override
    public String get() {
        return "upload_events.db";
    }
}
