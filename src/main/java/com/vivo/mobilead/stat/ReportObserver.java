/*
 * Turns each content-change notification into a count request on its StatManager, passing the type
 * and argument it was built with, so the observed value is queried again whenever its data
 * changes; with no StatManager it only logs an error.
 */
package com.vivo.mobilead.stat;

import android.database.ContentObserver;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ReportObserver extends ContentObserver {

    private StatManager reporter;
    private int observerType;
    private String argument;

    public ReportObserver(StatManager reporter, int observerType, String argument) {
        // A null Handler means onChange runs on a binder thread rather than on a chosen looper.
        super(null);
        this.reporter = reporter;
        this.observerType = observerType;
        this.argument = argument;
    }

    @Override
    public void onChange(boolean selfChange) {
        StatManager local = this.reporter;
        if (local != null) {
            local.postCount(observerType, argument);
        } else {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 0xb);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 0xc1);
            DebugLog.logError(tag, message);
        }
    }
}
