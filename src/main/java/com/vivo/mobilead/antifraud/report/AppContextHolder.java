package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {
    // The application context the anti-fraud parts read.
    public static Context context;
    // The device id the id server handed out, once known in this process.
    public static String serverId;
}
