package com.ads.runtime;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.lifecycle.ActivityTracker;

import app.context.AppContext;

public class AdManager {
    private static final AdManager instance = new AdManager();

    public interface AdEventListener {
        void onAdEvent(AdResponse response, AdRequest request);
    }

    public static AdManager getInstance() {
        return instance;
    }

    /** The app's Application, as its start handed it to AppContext. */
    public Application getApplication() {
        return (Application) AppContext.getInstance().getContext();
    }

    public interface ResultListener {
        void onResult(int result);
    }

    /** The app's Context (the Application). */
    public Context firstRun() {
        return getApplication();
    }

    /** The Activity in the foreground, as ActivityTracker saw it resume. */
    public Activity getActivity() {
        return ActivityTracker.shared().getCurrentActivity();
    }

    /** FloatPopMenu's fallback when getActivity() is null; the tracker keeps no other Activity. */
    public Activity sharedMaps() {
        return getActivity();
    }
}
