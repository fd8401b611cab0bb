/*
 * Thin wrappers that pass an event id and up to two integers to StatDispatcher.report, each
 * wrapper putting its values in different argument positions and null in the rest.
 */
package app.image;

import app.stat.EventCallback;
import app.stat.StatDispatcher;

public class EventLogger {
    public static void logEvent(int eventId) {
        // Sends 0, not null, in the fourth position.
        logWithCode(eventId, 0);
    }

    public static void logWithCallback(int eventId, int param1, int param2, EventCallback callback) {
        StatDispatcher.report(eventId, null, param1, param2, callback);
    }

    public static void logWithCode(int ret, int param) {
        StatDispatcher.report(ret, null, null, param, null);
    }

    public static void logWithValues(int program, int ri, int index) {
        StatDispatcher.report(program, null, ri, index, null);
    }

    public static void logWithCount(int ri, int retryCount) {
        // Only this wrapper puts its value in the third position and leaves the fourth null.
        StatDispatcher.report(ri, null, retryCount, null, null);
    }


}
