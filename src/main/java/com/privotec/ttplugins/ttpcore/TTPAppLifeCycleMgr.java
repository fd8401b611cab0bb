/*
 * Takes the application's activity callbacks, which TTPServiceManager.init registers, and acts on
 * only a few of them. Activity creation starts the services. A resume asks a TTPSessionMgr whether
 * a new session began and passes that state to each listener. A pause records the time and tells
 * each listener. The listener list is copy-on-write, so register can be called while a resume or
 * pause is being delivered.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.privotec.ttplugins.ttpcore.interfaces.delegates.AppLifeCycleOptionalListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities: starts the plug-ins when the first activity is created, and
 * passes resume (with the session state) and pause on to the registered listeners.
 */
public class TTPAppLifeCycleMgr implements Application.ActivityLifecycleCallbacks {
    private final TTPServiceManager mServiceManager;
    private final TTPSessionMgr mSessionMgr = new TTPSessionMgr();
    private final List<AppLifeCycleOptionalListener> mListeners = new CopyOnWriteArrayList<>();

    TTPAppLifeCycleMgr(TTPServiceManager serviceManager) {
        mServiceManager = serviceManager;
    }

    public void register(AppLifeCycleOptionalListener listener) {
        mListeners.add(listener);
    }

    /**
     * From Android Q on, this callback runs before the activity's own onCreate, so the services
     * exist by then; start ignores every call after the first.
     */
    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {
        mServiceManager.start(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Before Q there is no pre-created callback, so creation starts the services instead. From
        // Q on, this would only be a second start, which start ignores.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            mServiceManager.start(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The resume time is compared with the last pause. The state is computed once, and the
        // same value goes to every listener.
        TTPSessionMgr.SessionState state = mSessionMgr.onResume(System.currentTimeMillis());
        for (AppLifeCycleOptionalListener listener : mListeners) {
            listener.onResume(state);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The pause time is stored before the listeners are told, so the next resume measures the
        // time in the background from this point.
        mSessionMgr.onPaused(System.currentTimeMillis());
        for (AppLifeCycleOptionalListener listener : mListeners) {
            listener.onPaused();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
