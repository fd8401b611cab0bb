package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.cache.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;

/** The device's model and ids. */
public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    /** The IMEI is not readable by apps on current Android versions. */
    public static String getImei(Context context) {
        return "";
    }

    /** The advertising-style ids that the SDK may send, kept by the id cache. */
    public static IdInfo getDeviceAvalidIds(Context context) {
        return new DeviceIdInfo(context);
    }
}
