package com.privotec.ttplugins.ttpcore.common;

import android.app.Activity;

/**
 * The activity that the plug-ins run in, and the app's id and cache folder.
 */
public class TTPAppInfo {
    private final Activity mActivity;

    public TTPAppInfo(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public String getAppId() {
        return mActivity.getPackageName();
    }

    public String getCacheDir() {
        return mActivity.getCacheDir().getPath();
    }
}
