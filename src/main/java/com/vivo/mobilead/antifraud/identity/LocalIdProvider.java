package com.vivo.mobilead.antifraud.identity;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.deviceid.provider.DeviceIdHelper;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;

/** The ids this device gives without the id server: its id provider's answer, and the token that asks for a server id. */
public class LocalIdProvider {
    private static final LocalIdProvider INSTANCE = new LocalIdProvider();

    public static LocalIdProvider getInstance() {
        return INSTANCE;
    }

    // The id the device maker's id provider answers; "" when none answers.
    public String getLocalId() {
        return new DeviceIdHelper(AppContextHolder.context).getDeviceId();
    }

    // The request body: the flags (2: settings are cached ones, 1: meta tracking), package, model and local id as JSON.
    public String getLocalToken(int flags) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        try {
            JSONObject token = new JSONObject();
            token.put("flags", flags);
            token.put("packageName", context.getPackageName());
            token.put("model", Build.MODEL);
            token.put("localId", getLocalId());
            return token.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
