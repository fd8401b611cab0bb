package app.inject;

import provider.ValueProvider;

/**
 * A provider that builds its value from other providers.
 */
public interface Factory<T> extends ValueProvider<T> {
}
