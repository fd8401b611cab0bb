package com.vivo.mobilead.antifraud.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Runs the SDK's tasks one after another on one background thread. */
public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "antifraud-task");
        thread.setDaemon(true);
        return thread;
    });

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    // One worker, so the priority orders nothing; a repeating task runs again after the same delay.
    public void schedule(Runnable task, int priority, long delayMillis, boolean repeating) {
        if (repeating) {
            executor.scheduleWithFixedDelay(task, delayMillis, Math.max(delayMillis, 1L), TimeUnit.MILLISECONDS);
        } else {
            executor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    // Called once a server id is stored; no task in the project waits for it.
    public static void onServerIdReady() {
    }
}
