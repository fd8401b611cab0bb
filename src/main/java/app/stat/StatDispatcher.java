/*
 * Builds stat events from an id and optional values, keeps them in one shared bounded list, and
 * logs each. report fills a TimingEvent, dispatch stores and logs it, and the callback runs only
 * after that.
 */
package app.stat;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects stat events; nothing sends them to a server in this project, so they are logged and
 * kept in memory (the newest MAX_EVENTS).
 */
public class StatDispatcher {
    public static final int MAX_EVENTS = 200;
    public static final List<TimingEvent> events = new ArrayList<>();

    public static void dispatch(TimingEvent event) {
        synchronized (events) {
            // When the list is full, the oldest event at index 0 is dropped first, so the size
            // never exceeds MAX_EVENTS.
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
        // Logging runs outside the lock, so other threads are not held up while it writes.
        Log.d("StatDispatcher", event.eventId + " value=" + event.value + " duration=" + event.duration);
    }

    public static void report(int eventId, Object extra, Integer value1, Integer value2, EventCallback callback) {
        TimingEvent event = new TimingEvent(eventId);
        // value1 becomes the category and value2 the value; a null leaves that field at 0.
        if (value1 != null) {
            event.setCategory(value1);
        }
        if (value2 != null) {
            event.setValue(value2);
        }
        // The extra is kept only when it is a FormulaState; any other object is ignored.
        if (extra instanceof FormulaState) {
            event.setState((FormulaState) extra);
        }
        dispatch(event);
        if (callback != null) {
            callback.onReported(eventId);
        }
    }

    public static void reportCode(int eventId, FormulaState state) {
        report(eventId, state, null, null, null);
    }
}
