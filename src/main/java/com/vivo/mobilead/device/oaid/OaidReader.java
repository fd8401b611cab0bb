package com.vivo.mobilead.device.oaid;

import android.content.Context;

import com.vivo.mobilead.stat.DeviceInfo;

public class OaidReader {
    /** Reads the OAID the device offers; empty when it offers none. */
    public static String read(Context context) {
        return DeviceInfo.getOaid(context);
    }
}
