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

    /** A track of an ad event with the view's bounds (left, top, right, bottom). */
    public static void track(AdModel adModel, com.vivo.mobilead.model.RequestMethod.Type type, int left, int top, int right,
                             int bottom, String posId, String extra) {
        LogUtil.d(TAG, type + " [" + left + "," + top + "," + right + "," + bottom + "] " + posId + " " + extra
                + " " + (adModel == null ? null : adModel.getUuid()));
    }

    /** A track of a click with its down and up points (raw and local; -999 when unknown). */
    public static void trackWithClick(AdModel adModel, com.vivo.mobilead.model.RequestMethod.Type type, int downX, int downY,
                                      int upX, int upY, int downRawX, int downRawY, int upRawX, int upRawY, String posId,
                                      String reportExtra, String extra) {
        LogUtil.d(TAG, type + " down=" + downX + "," + downY + " up=" + upX + "," + upY + " " + posId + " " + reportExtra
                + " " + (adModel == null ? null : adModel.getUuid()));
    }
}
