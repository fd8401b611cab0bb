/*
 * Maps the active connection to a code. The code is 0 when there is no context, no connectivity
 * service or no connected network. Wi-Fi gives 100, any other non-mobile type gives 1, and mobile
 * networks give 2, 3, 4 or 5 by radio subtype. The blocking checks build on it: a request is
 * blocked exactly when the code is 0.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network type of the device: 0 none, 100 wifi, 2/3/4/5 for mobile generations, 1 other. */
public class NetworkUtil {
    private static volatile boolean background;

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 100;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return 1;
        }
        // GPRS, EDGE and CDMA count as 2, LTE as 4 and NR as 5. Every other subtype, including
        // UMTS, HSPA and NETWORK_TYPE_UNKNOWN, falls to 3.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    /** No request is sent without a network. */
    public static boolean shouldBlockRequest(Context context) {
        return getNetworkType(context) == 0;
    }

    /**
     * Gives the same answer as shouldBlockRequest under a second name.
     */
    public static boolean isNetworkBlocked(Context context) {
        return shouldBlockRequest(context);
    }

    public static void onAppBackground() {
        background = true;
    }
}
