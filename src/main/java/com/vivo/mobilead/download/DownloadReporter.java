package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;

/** The SDK's listener for the download manager's data reports. */
public class DownloadReporter implements DataReportListener {
    public static final DownloadReporter INSTANCE = new DownloadReporter();
}
