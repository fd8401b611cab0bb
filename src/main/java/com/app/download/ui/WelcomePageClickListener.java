/*
 * Click listener bound to one AdListView, stored in the final field welcomePage. Its onClick is
 * native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class WelcomePageClickListener implements View.OnClickListener {
    public final AdListView welcomePage;

    static {
        zKCHeYP.classes3Init0(368);
    }

    public WelcomePageClickListener(AdListView welcomePage) {
        this.welcomePage = welcomePage;
    }

    @Override
    public native void onClick(View v);
}
