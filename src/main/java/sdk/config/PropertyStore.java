/*
 * A static Properties object plus a cache of Properties by string key, used by native methods that
 * take a File, a file name, or a file name and a key.
 */
package sdk.config;

import android.support.util.zKCHeYP;

import java.io.File;
import java.util.HashMap;
import java.util.Properties;

public class PropertyStore {
    public static Properties properties;
    public static HashMap<String, Properties> cache;

    static {
        zKCHeYP.classes3Init0(696);
    }

    public static native void oO0ooo(File file);


    public static native String oOOO0o0(String fileName, String key);

    public static native void O0Oooo(String fileName);
}
