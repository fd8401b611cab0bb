package provider;

import app.provider.Provider;

/**
 * The provider type that the upload runtime's component wires; the same contract as Provider.
 */
public interface ValueProvider<T> extends Provider<T> {
}
