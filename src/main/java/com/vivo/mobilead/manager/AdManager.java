package com.vivo.mobilead.manager;

import android.content.Context;

/** The SDK's entry state: the application context and the media's app id, set once at start. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private Context context;
    private String appId;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getSdkVersion() {
        return String.valueOf(6244);
    }
}
