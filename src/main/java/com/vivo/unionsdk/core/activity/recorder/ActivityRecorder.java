/*
 * Tracks each live activity's latest lifecycle step in a SparseArray keyed by the activity's
 * hashCode. The Application lifecycle callbacks feed it once register has been called. The codes
 * are created 1, started 2, resumed 3, paused 4, stopped 5 and destroyed 6, and saving instance
 * state records nothing. Subclasses override recordState and call this version to keep the map
 * current.
 */
package com.vivo.unionsdk.core.activity.recorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityRecorder {
    /**
     * Two activities with equal hashCode values would share one entry.
     */
    protected SparseArray<ActivityInfo> activityInfos = new SparseArray();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityRecorder.this.recordState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityRecorder.this.recordState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityRecorder.this.recordState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityRecorder.this.recordState(activity, 4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityRecorder.this.recordState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityRecorder.this.recordState(activity, 6);
        }
    };

    public ActivityRecorder() {
    }

    public void register(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        Application application = (Application)context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregister(Context context) {
        Application application = (Application)context.getApplicationContext();
        application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void recordState(Activity activity, int state) {
        int hash = activity.hashCode();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 59) + hash + Base64DecryptUtils.decrypt(new byte[]{}, 196) + state);
        // A destroyed activity's entry is removed, so the map's size counts only activities not
        // yet destroyed.
        if (state == 6) {
            this.activityInfos.remove(hash);
        } else if (this.activityInfos.get(hash) != null) {
            // An existing entry is updated in place and keeps the Activity it was created with.
            this.activityInfos.get(hash).mState = state;
        } else {
            this.activityInfos.put(hash, new ActivityInfo(activity, state));
        }

    }

    public SparseArray<ActivityInfo> getActivityInfos() {
        // This returns the live map itself, so changes made by callers alter the recorder's
        // records.
        return this.activityInfos;
    }
}
