/*
 * Stores a task's priority, delay and repeat flag at construction and hands them to the shared
 * TaskScheduler each time execute is called.
 */
package com.vivo.mobilead.antifraud.task;

/** A unit of the SDK's background work, run by the TaskScheduler when executed. */
public abstract class BaseTask implements Runnable {
    private final int priority;
    private final long delayMillis;
    private final boolean repeating;

    public BaseTask(boolean sticky, int priority) {
        this(sticky, priority, false, 0L, false);
    }

    public BaseTask(boolean sticky, int priority, boolean delayed, long delayMillis, boolean repeating) {
        this.priority = priority;
        // The delay counts only when delayed is true, e.g. delayed false with 500 ms schedules the
        // task at 0 ms.
        this.delayMillis = delayed ? delayMillis : 0L;
        this.repeating = repeating;
    }

    public final void execute() {
        // Each call schedules the task again, so calling execute twice runs it twice.
        TaskScheduler.getInstance().schedule(this, priority, delayMillis, repeating);
    }
}
