package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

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
}
