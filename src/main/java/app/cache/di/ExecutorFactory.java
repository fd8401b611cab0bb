package app.cache.di;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import provider.ValueProvider;

/**
 * Provides the runtime's background executor: one thread, so uploads run in order.
 */
public final class ExecutorFactory implements ValueProvider<Executor> {

    public static ExecutorFactory create() {
        return new ExecutorFactory();
    }

    @Override
    public Executor get() {
        return Executors.newSingleThreadExecutor();
    }
}
