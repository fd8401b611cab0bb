package com.welbeRo.welbeRo.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The lifecycle callback each NativeAgent registers with the Application: it hands the resume and
 * pause of an Activity on to the agent.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    public final NativeAgent agent;

    public ActivityLifecycleListener(NativeAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        agent.onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        agent.onPause();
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
