/*
 * Reads device facts for ad requests from the system each time a getter is called; one shared
 * instance, created lazily on the first getInstance call, keeps the application context that all
 * lookups use.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;

/** Device facts sent with requests, read from the system. */
public class DeviceInfo {
    private static DeviceInfo instance;
    private final Context context;

    private DeviceInfo(Context context) {
        // Keeping the application context, not the caller's, lets the singleton outlive any
        // activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling first at once still create only one instance; contexts
     * passed in later calls are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public int getScreenOrientation() {
        // 2 for landscape, 1 for portrait or an undefined orientation.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI is not readable by apps on current Android: none. */
    public String getImei() {
        return "";
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getBatteryLevel() {
        // A null receiver only reads the sticky battery broadcast without registering anything;
        // the level is -1 when none is available.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    }

    /** 0 unknown, else the SIM operator's code. */
    public int getCarrierType() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        try {
            // The operator code is parsed as a number, so "46000" gives 46000; an empty, missing
            // or non-numeric code gives 0.
            return operator == null || operator.isEmpty() ? 0 : Integer.parseInt(operator);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public long getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            return 0;
        }
    }
}
