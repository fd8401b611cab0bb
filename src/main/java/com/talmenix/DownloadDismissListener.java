/*
 * Dialog button listener bound to one DownloadHandler at construction; onClick receives the dialog
 * and the id of the pressed button.
 */
package com.talmenix;

import android.content.DialogInterface;
import android.support.util.zKCHeYP;

public class DownloadDismissListener implements DialogInterface.OnClickListener {
    public final BrowserActivity.DownloadHandler handler;

    static {
        zKCHeYP.classes3Init0(470);
    }

    public DownloadDismissListener(BrowserActivity.DownloadHandler h) {
        this.handler = h;
    }

    @Override
    public native void onClick(DialogInterface di, int w);
}
