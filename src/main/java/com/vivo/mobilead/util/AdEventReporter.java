package com.vivo.mobilead.util;

public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    /** Reports an ad page event (action and state) of the given ad; the ad server is not part of the app: it goes to the log. */
    public static void report(com.vivo.ad.model.AdModel adModel, String source, int action, int state) {
        LogUtil.d(TAG, source + " " + action + " " + state + " " + (adModel == null ? null : adModel.getUuid()));
    }

    /** Reports the outcome of an ad network's load. */
    public static void reportLoadResult(String requestId, String token, String event, String positionId, int a, int b, int result,
                                        int code, String msg, Integer source, boolean bidding) {
        LogUtil.d(TAG, event + " " + requestId + " " + positionId + " " + result + " " + code + " " + msg + " " + source + " " + bidding);
    }

    /** Reports a request sent to an ad network. */
    public static void reportRequest(String requestId, String token, String event, int a, int b, int c, int source, int count,
                                     boolean bidding) {
        LogUtil.d(TAG, event + " " + requestId + " " + source + " " + count + " " + bidding);
    }

    public static void reportClick(String event, String source, String positionId, String token, String requestId, int area,
                                   boolean jump, boolean bidding) {
        LogUtil.d(TAG, event + " " + source + " " + positionId + " " + requestId + " " + area + " " + bidding);
    }

    public static void reportShow(String event, String source, String positionId, String token, String requestId, long duration,
                                  int area, boolean bidding) {
        LogUtil.d(TAG, event + " " + source + " " + positionId + " " + requestId + " " + duration + " " + bidding);
    }

    public static void reportAdEvent(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.RequestMethod.Type type,
                                     String extra, String requestId) {
        LogUtil.d(TAG, type + " " + (adModel == null ? null : adModel.getUuid()));
    }
}
