/*
 * Keeps an ordered list of the simple class names of created activities and forwards resume and
 * pause events to an optional ForegroundCallback and to ConnectionManager. The one instance comes
 * from shared(), and register must be given the Application before any event is seen. Names are
 * added on create, without duplicates, and removed on destroy; when the list empties,
 * NetworkUtil.onAppBackground is called. A pause is acted on only when the pausing activity's name
 * is last in the list.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.manager.ConnectionManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.StatsReporter;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 245);
    private final LinkedList<String> activityStack;
    private ForegroundCallback callback;
    private StatsReporter reporter;
    /**
     * True after the top activity pauses and false after any resume.
     */
    private boolean paused = false;
    /**
     * The last resumed activity; it is not cleared on pause or destroy.
     */
    private Activity currentActivity;

    public String getTopActivityName() {
        return this.activityStack.isEmpty() ? "" : activityStack.getLast();
    }

    public static ActivityTracker shared() {
        return ActivityTracker.SingletonHolder.getInstance();
    }

    private ActivityTracker() {
        Handler mHandler = new Handler(Looper.getMainLooper());
        this.activityStack = new LinkedList<>();
        new LinkedHashMap<>();
    }

    /**
     * Compares by simple class name, so two instances of one class match. An empty list or a null
     * or nameless activity counts as top, so such a pause is always acted on.
     */
    public boolean isTopActivity(Activity activity) {

        if (this.activityStack.size() == 0
                || activity == null
                || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        String currentActivityName = activity.getClass().getSimpleName();
        return currentActivityName.equals(this.activityStack.get(this.activityStack.size() - 1));
    }


    public interface ForegroundCallback {
        void onResumed();

        void onPaused();
    }

    /**
     * INSTANCE is built when the holder class is first initialised, on the first shared() call.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }


    public void register(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityTracker.this.pushActivityName(activity);

        }

        public void onActivityStarted(Activity activity) {


        }

        // paused is cleared before setForeground, so ConnectionManager is told true on every
        // resume.
        public void onActivityResumed(Activity activity) {
            ActivityTracker.this.paused = false;
            if(null != callback){
                callback.onResumed();
            }
            ConnectionManager.getInstance().onResume();
            ConnectionManager.getInstance().setForeground(!ActivityTracker.this.paused);
            currentActivity = activity;


        }

        // A pause from an activity whose name is not last in the list is ignored, so paused keeps
        // its value.
        public void onActivityPaused(Activity activity) {
            if (ActivityTracker.this.isTopActivity(activity)) {
                ActivityTracker.this.paused = true;

                if (null != callback) {
                    callback.onPaused();
                }
                ConnectionManager.getInstance().onPause();
                ConnectionManager.getInstance().setForeground(!ActivityTracker.this.paused);


            }

        }

        public void onActivityStopped(Activity activity) {

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        public void onActivityDestroyed(Activity activity) {

            if (null != ActivityTracker.this.reporter) {
                ActivityTracker.this.reporter.report();
                throw null;
            }
            ActivityTracker.this.removeActivityName(activity);
            // The size check follows the removal, so it fires on the destroy that removes the last
            // tracked name.
            if (ActivityTracker.this.getActivityNames().size() == 0) {
                LogUtil.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 56));
                NetworkUtil.onAppBackground();
            }
        }
    };

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    public void setCallback(ForegroundCallback callback) {
        this.callback = callback;
    }

    /**
     * Each name is kept once, in creation order; a second instance of the same class adds nothing,
     * and destroying either instance removes the shared name.
     */
    private void pushActivityName(Activity activity) {
        if (activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        if (!activityStack.contains(activityName)) {
            this.activityStack.add(activityName);
        }


    }

    private void removeActivityName(Activity activity) {
        if (activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String activityName = activity.getClass().getSimpleName();
        activityStack.remove(activityName);
    }

    /**
     * Returns the live list itself, not a copy, so callers can change the tracker's state through
     * it.
     */
    public LinkedList<String> getActivityNames() {
        return activityStack;
    }

    public boolean isPaused() {
        return this.paused;
    }


}
