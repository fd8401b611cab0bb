/*
 * Supplies StoreSetup.SCHEMA_VERSION, which is 1; raising it makes StoreSetup drop and recreate
 * every table.
 */
package storage;

import provider.ValueProvider;

public final class SchemaVersionFactory implements ValueProvider<Integer> {

    public static SchemaVersionFactory create() {
        return new SchemaVersionFactory();
    }

    @Override
    public Integer get() {
        return StoreSetup.SCHEMA_VERSION;
    }
}
