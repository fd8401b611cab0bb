/*
 * Opens nothing itself. Each get call builds a new StoreSetup from the context, database name and
 * schema version that its three providers return at that moment.
 */
package storage;

import android.content.Context;

import provider.ValueProvider;

public final class StoreSetupFactory implements ValueProvider<StoreSetup> {
    public final ValueProvider<Context> contextProvider;
    public final ValueProvider<String> nameProvider;
    public final ValueProvider<Integer> versionProvider;

    public StoreSetupFactory(ValueProvider<Context> contextProvider,
            ValueProvider<String> nameProvider, ValueProvider<Integer> versionProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
        this.versionProvider = versionProvider;
    }

    public static StoreSetupFactory create(ValueProvider<Context> contextProvider,
            ValueProvider<String> nameProvider, ValueProvider<Integer> versionProvider) {
        return new StoreSetupFactory(contextProvider, nameProvider, versionProvider);
    }

    @Override
    public StoreSetup get() {
        // The version decides whether the helper later runs onCreate or onUpgrade when the
        // database is opened.
        return new StoreSetup(contextProvider.get(), nameProvider.get(), versionProvider.get());
    }
}
