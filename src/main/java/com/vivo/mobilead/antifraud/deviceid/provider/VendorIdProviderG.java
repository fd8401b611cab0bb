package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

// A vendor's id service this build has no access to: it answers nothing, so the caller falls back to "".
public final class VendorIdProviderG extends DeviceIdProvider {
    private final Context context;

    public VendorIdProviderG(Context context) {
        this.context = context;
    }
}
