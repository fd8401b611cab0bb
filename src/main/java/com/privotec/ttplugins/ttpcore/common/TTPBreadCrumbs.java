package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

/**
 * The steps taken, written to the log.
 */
public class TTPBreadCrumbs {

    public static void writeBreadCrumb(String crumb) {
        Log.d("TTPBreadCrumbs", crumb);
    }
}
