/*
 * Takes a snapshot of the cached device ids from IdPreferences when constructed; later cache
 * changes do not reach an existing instance, and an id never cached reads as an empty string.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;

import com.vivo.unionsdk.open.IdInfo;

/** The device ids that the id cache holds. */
public class DeviceIdInfo extends IdInfo {
    static final String KEY_OAID = "oaid";
    static final String KEY_VAID = "vaid";
    static final String KEY_DEVICE_ID = "deviceId";
    private final String oaid;
    private final String deviceId;

    public DeviceIdInfo(Context context) {
        IdPreferences store = new IdPreferences(context);
        this.oaid = store.getString(KEY_OAID, "");
        // vaid is a field inherited from IdInfo.
        this.vaid = store.getString(KEY_VAID, "");
        this.deviceId = store.getString(KEY_DEVICE_ID, "");
    }

    public String getOaid() {
        return oaid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
