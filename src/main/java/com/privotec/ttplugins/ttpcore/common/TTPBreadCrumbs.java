package com.privotec.ttplugins.ttpcore.common;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The last steps taken, kept for crash reports.
 */
public class TTPBreadCrumbs {
    private static final int MAX_CRUMBS = 50;
    private static final Deque<String> sCrumbs = new ArrayDeque<>();

    public static synchronized void writeBreadCrumb(String crumb) {
        Log.d("TTPBreadCrumbs", crumb);
        if (sCrumbs.size() == MAX_CRUMBS) {
            sCrumbs.removeFirst();
        }
        sCrumbs.addLast(crumb);
    }
}
