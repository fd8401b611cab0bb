package upload;

import app.time.Clock;

/**
 * The upload schedule: how long to wait before an attempt.
 */
public final class DataSource {
    public static final long BASE_DELAY_MILLIS = 30000;
    public static final long MAX_DELAY_MILLIS = 24L * 60 * 60 * 1000;
    public final Clock wallClock;

    public DataSource(Clock wallClock) {
        this.wallClock = wallClock;
    }

    /**
     * Waits until the stored next call time, and at least the backoff of the attempt: none for
     * the first, then 30 s doubling per attempt, up to a day.
     */
    public long getDelay(long nextCallTime, int attemptNumber) {
        long backoff = attemptNumber <= 1 ? 0
                : Math.min(MAX_DELAY_MILLIS, BASE_DELAY_MILLIS << Math.min(attemptNumber - 2, 20));
        return Math.max(backoff, nextCallTime - wallClock.getTime());
    }
}
