/*
 * Memoizes another provider: the first get() calls the delegate, and later calls return that same
 * object to every caller.
 */
package inject;

import provider.ValueProvider;

/**
 * Wraps a provider so that its value is created once and then shared.
 */
public final class CachingProvider<T> implements ValueProvider<T> {
    public final ValueProvider<T> delegate;
    public volatile T instance;

    public CachingProvider(ValueProvider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> ValueProvider<T> wrap(ValueProvider<T> delegate) {
        return new CachingProvider<T>(delegate);
    }

    @Override
    public T get() {
        // Double-checked locking, with volatile so other threads see the stored object; a null
        // result is not kept, so the delegate is asked again on the next call.
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = delegate.get();
                }
            }
        }
        return instance;
    }
}
