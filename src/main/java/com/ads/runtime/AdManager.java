package com.ads.runtime;

import android.app.Application;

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
}
