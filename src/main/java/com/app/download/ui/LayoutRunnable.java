/*
 * Runnable that pairs an AdDetailView with a RelativeLayout, both final, and its native run acts
 * whenever the runnable is posted or executed.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.widget.RelativeLayout;

public class LayoutRunnable implements Runnable {

    public final AdDetailView host;
    public final RelativeLayout layout;

    static {
        zKCHeYP.classes3Init0(21);
    }

    public LayoutRunnable(AdDetailView host, RelativeLayout layout) {
        this.host = host;
        this.layout = layout;
    }

    @Override
    public native void run();
}
