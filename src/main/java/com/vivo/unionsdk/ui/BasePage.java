package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/** A page of the SDK shown inside a host activity, which hands it its lifecycle. */
public class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;
    /** The app the page works for: the "appId" parameter, else the host's package. */
    protected final String appId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
        String id = this.params.get("appId");
        this.appId = id != null ? id : activity.getPackageName();
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }

    public void onCreate() {
    }

    /** True when the page used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void lockPortrait() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
