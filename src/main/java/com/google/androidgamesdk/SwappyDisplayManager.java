package com.google.androidgamesdk;

import android.app.Activity;

/**
 * Frame pacing's display manager of one Activity: a preferred display mode is applied on the
 * Activity's UI thread.
 */
public class SwappyDisplayManager {
    public final Activity activity;

    public SwappyDisplayManager(Activity activity) {
        this.activity = activity;
    }

    public static Activity getActivity(SwappyDisplayManager manager) {
        return manager.activity;
    }

    public void setPreferredDisplayModeId(int modeId) {
        activity.runOnUiThread(new DisplayModeSetter(this, modeId));
    }
}
