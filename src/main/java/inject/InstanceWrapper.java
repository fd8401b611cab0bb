package inject;

import provider.ValueProvider;

/**
 * A provider that always hands out the one instance it was given.
 */
public final class InstanceWrapper<T> implements ValueProvider<T> {
    public final T instance;

    public InstanceWrapper(T instance) {
        this.instance = instance;
    }

    public static <T> ValueProvider<T> create(T instance) {
        return new InstanceWrapper<T>(Checks.notNull(instance));
    }

    @Override
    public T get() {
        return instance;
    }
}
