package com.galdavik.views;

import android.app.Activity;

/** Shows a TipDialog with a title and a message. */
public class TipHelper {
    private final Activity activity;

    public TipHelper(Activity activity) {
        this.activity = activity;
    }

    public void showTip2(String title, String text) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.show();
    }
}
