package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.ad.model.AdInfo2;
import com.vivo.ad.model.AdModel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A DSP ad's exposure tasks, keyed by the time their show started: started when shown, stopped on close. */
public class AdTaskManager {
    private static final AdTaskManager INSTANCE = new AdTaskManager();
    private final Map<Long, Runnable> tasks = new ConcurrentHashMap<>();
    private final Map<Long, Boolean> clicked = new ConcurrentHashMap<>();

    public static AdTaskManager getInstance() {
        return INSTANCE;
    }

    /** Runs the exposure task on the main thread once the view is laid out, unless it is stopped first. */
    public void startTask(View view, AdInfo2 adInfo, final Runnable task, AdModel adModel) {
        final long key = adModel.getStartTime();
        tasks.put(key, task);
        view.post(new Runnable() {
            @Override
            public void run() {
                if (tasks.remove(key) != null) {
                    task.run();
                }
            }
        });
    }

    public void stopTask(long key) {
        tasks.remove(key);
        clicked.remove(key);
    }

    public void markClicked(long key) {
        clicked.put(key, Boolean.TRUE);
    }
}
