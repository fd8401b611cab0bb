/*
 * Supplies a Clock that reads System.currentTimeMillis: epoch milliseconds, which jump whenever
 * the device's wall-clock time is reset.
 */
package clock;

import app.time.Clock;

import provider.ValueProvider;

/**
 * Provides the wall clock (System.currentTimeMillis).
 */
public final class WallClockFactory implements ValueProvider<Clock> {

    public static ValueProvider<Clock> create() {
        return new WallClockFactory();
    }

    @Override
    public Clock get() {
        return System::currentTimeMillis;
    }
}
