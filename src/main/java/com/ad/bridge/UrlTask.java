/*
 * Runnable that keeps one URL string in a final field and does its work in a native run method.
 */
package com.ad.bridge;

import android.support.util.zKCHeYP;

public class UrlTask implements Runnable {
    public final String url;

    static {
        zKCHeYP.classes3Init0(230);
    }

    public UrlTask(String url) {
        this.url = url;
    }

    @Override
    public native void run();
}
