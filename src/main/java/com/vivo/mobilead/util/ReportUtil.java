package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ReportInfo;

/** Track reports of the ad views. The ad server that takes them is not part of the app: they go to the log. */
public class ReportUtil {
    private static final String TAG = "ReportUtil";

    public static void reportTrack(AdModel adModel, ReportInfo.Type type, String source, String beacon, String beaconJson,
                                   String extra, String requestId) {
        LogUtil.d(TAG, type + " " + source + " " + beacon + " " + beaconJson + " " + extra + " " + requestId
                + " " + (adModel == null ? null : adModel.getUuid()));
    }
}
