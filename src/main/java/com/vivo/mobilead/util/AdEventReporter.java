package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.VLog;

/** Reports an ad's feedback and privacy events: one log line each, with the ad's uuid, the item and the source. */
public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

    public static void reportFeedback(AdModel adModel, String itemId, String source) {
        report("feedback", adModel, itemId, source);
    }

    public static void reportChoice(AdModel adModel, String itemId, String requestId) {
        report("choice", adModel, itemId, requestId);
    }

    public static void reportSpecialChoice(AdModel adModel, String itemId, String requestId) {
        report("specialChoice", adModel, itemId, requestId);
    }

    public static void reportOpenReportPage(AdModel adModel, String requestId) {
        report("openReportPage", adModel, null, requestId);
    }

    public static void reportElementClick(AdModel adModel, String source) {
        report("elementClick", adModel, null, source);
    }

    public static void reportPrivacyClick(AdModel adModel, String source) {
        report("privacyClick", adModel, null, source);
    }

    private static void report(String event, AdModel adModel, String itemId, String source) {
        Log.i(TAG, event + " uuid=" + (adModel == null ? null : adModel.getUuid()) + " item=" + itemId + " source=" + source);
    }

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

    /** Reports an event of an ad's video (e.g. its start). */
    public static void report(String event, String adType, String positionId, String token, String requestId, int a,
                              boolean bidding) {
        LogUtil.d(TAG, event + " " + adType + " " + positionId + " " + requestId + " " + a + " " + bidding);
    }

    public static void reportShow(String event, String source, String positionId, String token, String requestId, long duration,
                                  int area, boolean bidding) {
        LogUtil.d(TAG, event + " " + source + " " + positionId + " " + requestId + " " + duration + " " + bidding);
    }

    public static void reportAdEvent(com.vivo.ad.model.AdModel adModel, com.vivo.mobilead.model.RequestMethod.Type type,
                                     String extra, String requestId) {
        LogUtil.d(TAG, type + " " + (adModel == null ? null : adModel.getUuid()));
    }

    private static void report(AdModel adModel, String event) {
        VLog.d(TAG, (adModel == null ? null : adModel.getUuid()) + " " + event);
    }

    public static void reportStart(AdModel adModel, int code, int subCode, String reportId) {
        report(adModel, "start " + code + " " + subCode + " " + reportId);
    }

    public static void reportEvent(AdModel adModel, int type, int reason, String reportId) {
        report(adModel, "event " + type + " " + reason + " " + reportId);
    }

    public static void reportResume(AdModel adModel, int code, String reportId) {
        report(adModel, "resume " + code + " " + reportId);
    }

    public static void reportInstall(AdModel adModel, int result) {
        report(adModel, "install " + result);
    }

    public static void reportInstallStart(AdModel adModel) {
        report(adModel, "install start");
    }

    public static void reportInstallResult(AdModel adModel, int result) {
        report(adModel, "install result " + result);
    }

    public static void reportStatusChange(AdModel adModel, String reportId) {
        report(adModel, "status " + reportId);
    }

    /** Reports a video play (type 1: completed) with its times and status. */
    public static void reportVideoPlay(AdModel adModel, String sourceAppend, String requestId, int scene, int type,
                                       long startTime, long endTime, int playStatus, String reason, String extra) {
        report(adModel, "video " + type + " " + scene + " " + startTime + "-" + endTime + " " + playStatus + " " + requestId);
    }

    /** Reports that the ad's video played to its end (played and total times in ms). */
    public static void reportPlayComplete(AdModel adModel, int playedTime, int totalTime, int type, String sourceId, String adId) {
        report(adModel, "play complete " + playedTime + "/" + totalTime + " " + type + " " + sourceId + " " + adId);
    }

    /** Reports that the ad was closed (after the given play time in ms) and why. */
    public static void reportClose(AdModel adModel, String sourceId, String adId, int type, int playedTime, int reason) {
        report(adModel, "close " + type + " " + playedTime + " " + reason + " " + sourceId + " " + adId);
    }

    /** Reports whether the ad's template loaded (result 1) or not (0, with the error code). */
    public static void reportTemplateLoad(AdModel adModel, String event, String requestId, String extra, int result, int code) {
        report(adModel, "template " + event + " " + result + " " + code + " " + requestId);
    }

    /** Reports a click in the retain dialog. */
    public static void reportRetainClick(AdModel adModel, int clickEvent, com.vivo.mobilead.model.AdClickInfo clickInfo,
                                         String adType, boolean auto, String extra, int area, java.util.Map<String, String> extendInfo) {
        report(adModel, "retain click " + clickEvent + " " + adType + " " + extendInfo);
    }

    /** Reports that the retain dialog was shown. */
    public static void reportRetainShow(int type, String extraReportData, AdModel adModel, String posId, String adToken,
                                        String adType, int scene) {
        report(adModel, "retain show " + type + " " + posId + " " + adType + " " + scene);
    }

    /** Reports the ad's show, with its icon status and visibility. */
    public static void reportShow(AdModel adModel, int iconStatus, String posId, String adToken, String adType, int sourceType,
                                  int area, String event, int index, int visibility) {
        report(adModel, "show " + event + " " + iconStatus + " " + posId + " " + adType + " " + visibility);
    }

    /** Reports the detail of the ad's show (a DSP ad's once its exposure task ran). */
    public static void reportShowDetail(AdModel adModel, int iconStatus, String posId, String adToken, String adType,
                                        int sourceType, int area, String extra, int index, String event, int scene, int visibility) {
        report(adModel, "show detail " + event + " " + iconStatus + " " + posId + " " + adType + " " + visibility);
    }

    /** Reports a click on the ad. */
    public static void reportClick(AdModel adModel, int iconStatus, com.vivo.mobilead.model.AdClickInfo clickInfo, String adType) {
        report(adModel, "click " + iconStatus + " " + adType + " " + clickInfo.runStatus + " " + clickInfo.clickSource);
    }
}
