/*
 * Gets a device id by loading a class by name, creating it with its no-argument constructor, and
 * invoking a Context-taking method that returns a String. Any failure along that path returns an
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public final class ReflectionDeviceIdProvider extends DeviceIdProvider {
    private Context context;

    public ReflectionDeviceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        try {
            Class<?> cls = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 242));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 179), Context.class).invoke(instance, this.context);
        } catch (Exception e) {
            return "";
        }
    }
}
