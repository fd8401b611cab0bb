// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not served as a plain jar.
// No attribution server is reached: it keeps what it was given and answers through the listeners
// of the config it was started with.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    public static final List<Object> tracked = new ArrayList<>();
    private static AdjustConfig config;
    private static String adid;
    private static AdjustAttribution attribution;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        tracked.clear();
        adid = null;
        attribution = null;
    }

    public static void onResume() {
        // The first resume opens a session: the device gets its id and the success listener hears it.
        if (config != null && adid == null) {
            adid = UUID.randomUUID().toString().replace("-", "");
            if (config.sessionSuccessListener != null) {
                AdjustSessionSuccess success = new AdjustSessionSuccess();
                success.adid = adid;
                config.sessionSuccessListener.onFinishedSessionTrackingSucceeded(success);
            }
        }
    }

    public static void onPause() {
    }

    public static void setOfflineMode(boolean enabled) {
    }

    public static String getAdid() {
        return adid;
    }

    public static AdjustAttribution getAttribution() {
        return attribution;
    }

    public static void trackEvent(AdjustEvent event) {
        tracked.add(event);
        if (config != null && config.eventSuccessListener != null) {
            config.eventSuccessListener.onFinishedEventTrackingSucceeded(new AdjustEventSuccess());
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        tracked.add(adRevenue);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing sharing) {
        tracked.add(sharing);
    }

    public static void gdprForgetMe(Context context) {
        adid = null;
    }
}
