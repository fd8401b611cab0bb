/*
 * Public entry point that returns the device id info by delegating to Device.getDeviceAvalidIds.
 */
package com.vivo.unionsdk.open;

import android.content.Context;

import com.vivo.unionsdk.utils.Device;

public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return Device.getDeviceAvalidIds(context);
    }
}
