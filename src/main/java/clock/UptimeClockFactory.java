/*
 * Supplies a Clock that reads SystemClock.elapsedRealtime: milliseconds since boot, counting deep
 * sleep, and unaffected by changes to the wall-clock time.
 */
package clock;

import android.os.SystemClock;

import app.time.Clock;

import provider.ValueProvider;

/**
 * Provides the monotonic clock (SystemClock.elapsedRealtime).
 */
public final class UptimeClockFactory implements ValueProvider<Clock> {

    public static ValueProvider<Clock> create() {
        return new UptimeClockFactory();
    }

    @Override
    public Clock get() {
        return SystemClock::elapsedRealtime;
    }
}
