package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

// A vendor's id service this build has no access to: it answers nothing, so the caller falls back to "".
public final class VendorIdProviderC extends DeviceIdProvider {
    private final Context context;

    public VendorIdProviderC(Context context) {
        this.context = context;
    }
}
