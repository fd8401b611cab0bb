package com.vivo.mobilead.util;

public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    /** Reports an ad page event (action and state) of the given ad; the ad server is not part of the app: it goes to the log. */
    public static void report(com.vivo.ad.model.AdModel adModel, String source, int action, int state) {
        LogUtil.d(TAG, source + " " + action + " " + state + " " + (adModel == null ? null : adModel.getUuid()));
    }
}
