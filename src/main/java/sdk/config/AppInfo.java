/*
 * Holds app and device description strings, an enabled flag and a network type that starts at -1,
 * together with a static instance field and native methods.
 */
package sdk.config;

import android.support.util.zKCHeYP;

public class AppInfo {
    public static AppInfo instance;

    static {
        zKCHeYP.classes3Init0(825);
    }
    public String packageName;

    public String versionName;

    public String sdkVersion;

    public String osVersion;

    public String brand;
    public String model;

    public String deviceId;

    public String imei;

    public String carrier;

    public String channel;

    public boolean enabled;

    public int networkType = -1;

    public static native AppInfo oO0ooo();

    public final native void O0Oooo();


    public native int oOOO0o0();
}
