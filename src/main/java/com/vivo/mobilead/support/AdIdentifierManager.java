package com.vivo.mobilead.support;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.device.oaid.OaidReader;

/** Asks the device maker's way for the OAID and hands the answer to the callback. */
public class AdIdentifierManager {
    public static void request(Context context, IdCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            String oaid = OaidReader.read(context);
            if (TextUtils.isEmpty(oaid)) {
                callback.onFailure(new IllegalStateException("no OAID on this device"));
            } else {
                callback.onSuccess(oaid);
            }
        } catch (Exception e) {
            callback.onFailure(e);
        }
    }
}
