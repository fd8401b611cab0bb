package app.payload;

import app.stat.FormulaState;
import app.stat.StatDispatcher;
import app.stat.TimingEvent;

/**
 * Helpers for measuring and dispatching timing events.
 */
public class RequestTimer {

    /**
     * A new timer has both timestamps at -1, which means unset.
     */
    public static TimerState newTimer() {
        return new TimerState();
    }

    public static TimerState startNew() {
        TimerState timer = newTimer();
        timer.startTime = System.currentTimeMillis();
        return timer;
    }

    /** Stop the timer and dispatch immediately. */
    public static void stopAndDispatch(int category, TimerState timer, FormulaState state) {
        timer.endTime = System.currentTimeMillis();
        dispatchTiming(category, timer, state);
    }

    /** Dispatch a timing event if both timestamps were set. */
    public static void dispatchTiming(int category, TimerState timer, FormulaState state) {
        // A timer that was never started or stopped still has -1 and sends nothing.
        if (timer.startTime < 0 || timer.endTime < 0) return;
        // The first argument selects the event, and timer.category goes to setCategory.
        sendTiming(category, timer.endTime - timer.startTime, timer.category, state);
    }

    /** Dispatch a timing event with an explicit duration. */
    public static void sendTiming(int category, long duration, int customCategory, FormulaState state) {
        // A negative duration, such as the clock moving back between start and stop, is dropped.
        if (duration < 0) return;
        TimingEvent event = new TimingEvent(category);
        event.setDuration(duration);
        event.setCategory(customCategory);
        event.setState(state);
        StatDispatcher.dispatch(event);
    }

    public static class TimerState {
        public long startTime = -1;
        public long endTime = -1;
        public int category;
    }
}
