package com.vivo.mobilead.util;

import android.content.Context;

/** The ad delivery state that the server last set for this device. */
public class AdStateUtil {
    public static int deliveryState;
    public static boolean deliveryStateChanged;

    public static boolean isDeliveryBlocked(Context context) {
        return deliveryState == 2;
    }

    public static String getStateInfo(Context context) {
        return context.getSharedPreferences("mobilead_state", Context.MODE_PRIVATE).getString("state", "");
    }
}
