/*
 * Keeps one process-wide integer state for the app's activity lifecycle and passes each change to
 * registered listeners. init hooks a ForegroundActivityRecorder into the Application's lifecycle
 * callbacks and seeds it with saved activity records. From then on that recorder drives setState
 * as activities resume, pause, stop and are destroyed, and getCurrentActivity reads back through
 * it. A listener added later has the earlier states replayed on the UI thread, while setState
 * calls listeners on the caller's thread.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.core.activity.recorder.ForegroundActivityRecorder;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {
    /**
     * Starts at 1, and while it stays 1 ForegroundActivityRecorder.recordState only records
     * activities and pushes no changes here.
     */
    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList();
    private ForegroundActivityRecorder recorder = new ForegroundActivityRecorder();

    /**
     * The JVM builds INSTANCE only when this holder class is first touched, so the singleton is
     * created lazily with no explicit locking.
     */
    public static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();

        public static ActivityStack getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityStack getInstance() {
        return ActivityStack.InstanceHolder.getInstance();
    }

    private ActivityStack() {
    }

    /**
     * restoreActivities also adds the recorder as a listener here, which immediately posts a state
     * replay to it.
     */
    public void init(Context context, SparseArray<ActivityInfo> restoredActivities) {
        this.recorder.register(context);
        this.recorder.restoreActivities(restoredActivities);
    }

    public Activity getCurrentActivity() {
        return this.recorder.getForegroundActivity();
    }

    public void addListener(ActivityStateListener listener) {
        // A duplicate add is not stored twice, but the replay below still runs again for it.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }

        this.notifyListener(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        this.listeners.remove(listener);
    }

    // Replays the state sequence up to the current state to the given listener.
    private void notifyListener(ActivityStateListener listener) {
        // The state is captured now because the replay runs later on the UI thread; a state of 4
        // replays 1, 2, 3, 4, while a state such as 7 outside 2 to 6 replays only 1.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                switch(currentState) {
                    case 2:
                    case 6:
                        listener.onStateChanged(2);
                        break;
                    case 3:
                    case 5:
                        listener.onStateChanged(2);
                        listener.onStateChanged(3);
                        break;
                    case 4:
                        listener.onStateChanged(2);
                        listener.onStateChanged(3);
                        listener.onStateChanged(4);
                }

            }
        });
    }

    public int getState() {
        return this.state;
    }

    public void setState(int newState) {
        if (this.state == newState) {
            // Setting the same value only logs; listeners are not called.
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 195), Base64DecryptUtils.decrypt(new byte[]{}, 134) + newState);
        } else {
            this.state = newState;
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 32) + newState);
            // Iterating over a copy lets a listener remove itself inside onStateChanged, as
            // ForegroundActivityRecorder does, without a ConcurrentModificationException.
            Iterator iterator = (new ArrayList(this.listeners)).iterator();

            while(iterator.hasNext()) {
                ActivityStateListener listener = (ActivityStateListener)iterator.next();
                listener.onStateChanged(newState);
            }

        }
    }
}
