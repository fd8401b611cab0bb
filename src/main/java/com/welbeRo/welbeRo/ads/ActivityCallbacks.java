/*
 * Activity lifecycle listener whose seven callbacks are all native methods; its only Java state is
 * the VivoAdManager passed in at construction.
 */
package com.welbeRo.welbeRo.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.zKCHeYP;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final VivoAdManager manager;

    static {
        // Runs once when the class is initialized, which happens before any instance exists, so it
        // completes before any lifecycle callback can reach the native code.
        zKCHeYP.classes3Init0(383);
    }

    public ActivityCallbacks(VivoAdManager manager) {
        this.manager = manager;
    }

    @Override
    public native void onActivityCreated(Activity activity, Bundle savedInstanceState);

    @Override
    public native void onActivityStarted(Activity activity);

    @Override
    public native void onActivityResumed(Activity activity);

    @Override
    public native void onActivityPaused(Activity activity);

    @Override
    public native void onActivityStopped(Activity activity);

    @Override
    public native void onActivitySaveInstanceState(Activity activity, Bundle outBundle);

    @Override
    public native void onActivityDestroyed(Activity activity);
}
