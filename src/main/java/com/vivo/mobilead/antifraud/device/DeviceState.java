package com.vivo.mobilead.antifraud.device;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

public class DeviceState {
    // The device's facts can be read once the SDK's init has handed over the context.
    public static boolean isReady() {
        return AppContextHolder.context != null;
    }
}
