package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {
    // The application context the anti-fraud parts read.
    public static Context context;
}
