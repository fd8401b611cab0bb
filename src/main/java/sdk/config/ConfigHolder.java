/*
 * Static configuration state, made of a loaded flag, an app key and an untyped HashMap, which two
 * native methods work on; one of them takes a map.
 */
package sdk.config;

import android.support.util.zKCHeYP;

import java.util.HashMap;

public class ConfigHolder {
    public static boolean loaded;
    public static String appKey;
    public static HashMap configMap;

    static {
        zKCHeYP.classes3Init0(535);
    }

    public static native void O0Oooo();

    public static native void oOOO0o0(HashMap config);
}
