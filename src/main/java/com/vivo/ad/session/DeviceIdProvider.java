package com.vivo.ad.session;

import android.content.Context;
import android.provider.Settings;

/** The device id sent with ad requests on the maker's phones: the system's Android id. */
public class DeviceIdProvider {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
