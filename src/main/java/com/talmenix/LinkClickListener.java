/*
 * View click listener that captures an activity and a url string when it is built, for use by its
 * native onClick.
 */
package com.talmenix;

import android.support.util.zKCHeYP;
import android.view.View;

public class LinkClickListener implements View.OnClickListener {
    public final BrowserActivity activity;
    public final String url;

    static {
        zKCHeYP.classes3Init0(778);
    }

    public LinkClickListener(BrowserActivity that, String u) {
        this.activity = that;
        this.url = u;
    }

    @Override
    public native void onClick(View v);
}
