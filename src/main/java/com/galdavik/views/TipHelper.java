/*
 * Wraps an Activity and, on each showTip2 call, builds and shows a new cancelable dialog.
 */
package com.galdavik.views;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

/** Shows a TipDialog with a title and a message. */
public class TipHelper {
    private final Activity activity;

    public TipHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call this on the Activity's UI thread, because it creates views.
     */
    public void showTip2(String title, String text) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(title);
        // The message is a plain TextView that fills the width and takes the height of its text.
        TextView message = new TextView(activity);
        message.setText(text);
        dialog.addContentView(message, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCancelable(true);
        dialog.show();
    }
}
