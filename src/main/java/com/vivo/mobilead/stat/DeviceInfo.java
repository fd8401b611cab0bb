package com.vivo.mobilead.stat;

import android.content.Context;

import com.vivo.mobilead.util.ConfigManager;

/** The device ids as the SDK knows them (its settings hold what the media handed in). */
public class DeviceInfo {

    public static String getOaid(Context context) {
        return ConfigManager.getInstance().getOaid();
    }

    public static String getVaid(Context context) {
        return ConfigManager.getInstance().getVaid();
    }

    /** The device type the SDK was told; empty when none is known. */
    public static String getDeviceTypeValue(Context context) {
        return "";
    }
}
