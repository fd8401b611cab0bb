/*
 * Holds one stat event, whose id is fixed at construction while every other field is set through
 * setters. Each setter returns this, so calls can be chained.
 */
package app.stat;

/**
 * One stat event with its timing fields.
 */
public class TimingEvent {
    public final int eventId;
    public FormulaState state;
    public long value;
    public long duration;
    public long time;
    public int category;
    public int result;

    /**
     * All other fields start at 0 or null until a setter assigns them.
     */
    public TimingEvent(int eventId) {
        this.eventId = eventId;
    }

    public TimingEvent setState(FormulaState state) {
        this.state = state;
        return this;
    }

    public TimingEvent setValue(long value) {
        this.value = value;
        return this;
    }

    public TimingEvent setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public TimingEvent setTime(long time) {
        this.time = time;
        return this;
    }

    public TimingEvent setCategory(int category) {
        this.category = category;
        return this;
    }

    public TimingEvent setResult(int result) {
        this.result = result;
        return this;
    }
}
