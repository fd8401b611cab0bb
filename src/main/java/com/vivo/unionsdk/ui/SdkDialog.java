package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** A dialog page of the SDK shown over a host activity; closing it finishes the host. */
public class SdkDialog {
    protected final Activity activity;
    protected final Map<String, String> params;

    public SdkDialog(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
    }

    public void onShow() {
    }

    public int getType() {
        return 0;
    }

    public void showDialog() {
    }

    /** True when the page may be dismissed (by back or an outside touch). */
    public boolean canDismiss() {
        return true;
    }

    public void onDismiss() {
    }

    public void close() {
        activity.finish();
    }
}
