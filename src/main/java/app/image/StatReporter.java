/*
 * Wraps an event id, a FormulaState and a long value in a TimingEvent and passes it to
 * StatDispatcher.dispatch; reportDefault always uses id 2300002.
 */
package app.image;

import app.stat.FormulaState;
import app.stat.StatDispatcher;
import app.stat.TimingEvent;

public class StatReporter {
    public static void reportEvent(int eventId, FormulaState my, long qid) {
        TimingEvent ev = new TimingEvent(eventId);
        ev.setState(my);
        ev.setValue(qid);
        StatDispatcher.dispatch(ev);
    }

    public static void reportDefault(FormulaState my, long qid) {
        reportEvent(2300002, my, qid);
    }

}
