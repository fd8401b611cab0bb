/*
 * Dialog button listener bound to one DownloadHandler at construction; onClick receives the dialog
 * and the id of the pressed button.
 */
package com.talmenix;

import android.content.DialogInterface;
import android.support.util.zKCHeYP;

public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final BrowserActivity.DownloadHandler handler;

    static {
        zKCHeYP.classes3Init0(86);
    }

    public DownloadConfirmListener(BrowserActivity.DownloadHandler h) {
        this.handler = h;
    }

    @Override
    public native void onClick(DialogInterface di, int w);
}
