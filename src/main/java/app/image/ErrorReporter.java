package app.image;

import app.stat.StatDispatcher;

/**
 * Reports an error event id.
 */
public class ErrorReporter {
    public static void report(int eventId) {
        StatDispatcher.report(eventId, null, null, null, null);
    }
}
