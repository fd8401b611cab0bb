/*
 * Receives the four download events of AdDownloadListener for one DetailView and one status
 * TextView: progress while active, status plus error on failure, finish, and install. Both
 * references are final and set in the constructor, and every handler is native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.widget.TextView;

import com.ad.sdk.data.AdDownloadListener;

public class DownloadStatusListener implements AdDownloadListener {
    public final DetailView task;
    public final TextView statusText;

    static {
        zKCHeYP.classes3Init0(660);
    }

    public DownloadStatusListener(DetailView task, TextView statusText) {
        this.task = task;
        this.statusText = statusText;
    }

    @Override
    public native void appInstalled();

    @Override
    public native void downloadActive(int progress);

    @Override
    public native void downloadFailed(int status, String error);

    @Override
    public native void downloadFinished();
}
