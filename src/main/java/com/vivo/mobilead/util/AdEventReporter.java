package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.VLog;

/** The app download's events for an ad, each with the ad's uuid and the report sequence's id. */
public class AdEventReporter {
    private static final String TAG = "AdEventReporter";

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
}
