/*
 * Supplies upload schedules. Each get call wraps the clock its provider returns at that moment in
 * a new DataSource, whose getDelay compares that clock with a stored next call time.
 */
package scheduling;

import app.time.Clock;

import provider.ValueProvider;

import upload.DataSource;

/**
 * Provides the upload schedule, timed by the given clock.
 */
public final class LogWriter implements ValueProvider<DataSource> {
    public final ValueProvider<Clock> clockProvider;

    public LogWriter(ValueProvider<Clock> clockProvider) {
        this.clockProvider = clockProvider;
    }

    public static LogWriter create(ValueProvider<Clock> clockProvider) {
        return new LogWriter(clockProvider);
    }

    @Override
    public DataSource get() {
        return new DataSource(clockProvider.get());
    }
}
