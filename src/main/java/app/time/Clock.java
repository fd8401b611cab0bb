package app.time;

/**
 * A source of the current time in milliseconds (wall time or uptime, as created).
 */
public interface Clock {
    long getTime();
}
