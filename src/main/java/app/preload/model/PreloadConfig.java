/*
 * Models a preload configuration: top-level fields plus three list containers holding groups (each
 * with its own items), rules and slots. Each element type keeps its data in public fields and
 * declares native methods that take a JSONObject or JSONArray and return a boolean. The outer
 * class adds static native methods that take a Context or String and return a config or a string.
 * The outer class and each nested type with a static block make one static call with its own
 * integer when that class is initialized.
 */
package app.preload.model;

import android.content.Context;
import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PreloadConfig {
    /**
     * Static, so one value is shared by every config instance; it starts empty rather than null.
     */
    public static String tag = "";
    public String baseUrl;
    public String configVersion;
    /**
     * Defaults to false until something assigns it.
     */
    public boolean enabled = false;
    /**
     * Final, so the container object never changes, though its contents can.
     */
    public final PreloadGroupList groups = new PreloadGroupList();
    /**
     * Computed per instance at construction by passing a byte array and an int to the decrypt
     * helper.
     */
    public String keyText = HexDecryptUtils.decrypt(new byte[]{-62, -82, -62}, 163);
    public final PreloadRuleList rules = new PreloadRuleList();
    public final PreloadSlotList slots = new PreloadSlotList();
    /**
     * Starts as an empty string, not null, so it can be read before any text is assigned without a
     * null check.
     */
    public String rawText = "";

    static {
        // Runs once when the class is initialized, before any static method runs or any instance
        // is built.
        zKCHeYP.classes3Init0(571);
    }

    // -- nested types --

    public static class PreloadRule {
        public String key;
        /**
         * Always present and empty on construction, unlike extras, which stays null until
         * assigned.
         */
        public final HashMap<String, String> params = new HashMap<>();
        public int priority;
        public String label;

        public HashMap<String, String> extras = null;

        public String value;

        /**
         * Null until assigned, so readers must handle a missing array.
         */
        public String[] tags = null;

        static {
            zKCHeYP.classes3Init0(569);
        }

        public native boolean O0Oooo(JSONObject obj);
    }

    /**
     * Declared as an inner, non-static class, so each instance needs an enclosing PreloadConfig;
     * the rules field gets one bound to its own config.
     */
    public class PreloadRuleList extends ArrayList<PreloadRule> {
    }

    public static class PreloadItem {
        public String cacheKey;
        public String itemId;
        public String md5;
        public String mediaType;
        public int priority;
        public int size;
        public String title;
        public String url;

        static {
            zKCHeYP.classes3Init0(336);
        }

        public native String Oo0O0o();

        public native int OooOo();

        public native String o0o0o0O0();

        public native String oO0ooo();

        public native String oOOOO();

        public native boolean ooOooo0(JSONObject obj);

        public native String oooooo();

        /**
         * Reads the field directly; a null item throws NullPointerException.
         */
        public static String getTitle(PreloadItem item) { return item.title; }
        /**
         * Returns the same url it stores, so the call can be used inside an expression.
         */
        public static String setUrl(PreloadItem item, String url) { item.url = url; return url; }
    }

    public static class PreloadGroup {
        public final ArrayList<PreloadItem> items = new ArrayList<>();
        public String name;
        public String title;
        public String id;

        static {
            zKCHeYP.classes3Init0(166);
        }

        public native ArrayList<PreloadItem> OooOo();

        public native boolean o0o0o0O0(JSONObject obj);

        public native PreloadItem oO0ooo(String itemId);

        public static String getTitle(PreloadGroup group) { return group.title; }

        public native void oOOO0o0(JSONArray arr);
    }

    /**
     * Unlike PreloadRuleList this container is static and needs no enclosing config instance.
     */
    public static class PreloadGroupList extends ArrayList<PreloadGroup> {
    }

    public static class PreloadSlot {
        public final ArrayList<String> names = new ArrayList<>();
        public String slotId;
        public final ArrayList<Integer> sizes = new ArrayList<>();

        static {
            zKCHeYP.classes3Init0(229);
        }

        public native boolean O0Oooo(JSONObject obj);
    }

    public static class PreloadSlotList extends ArrayList<PreloadSlot> {
    }

    // -- main class methods --

    public static native String O0Oooo(Context ctx);

    public static native PreloadConfig ooOO0O0(Context ctx);

    public static native PreloadConfig Oo0O0o(String text);

    public static native String OooOo(Context ctx);

    public native PreloadGroupList Ooooooo();

    public native String o0oooO();

    public native String oOOOO();

    /**
     * These final overloads take a JSONArray and return a boolean; being final, subclasses cannot
     * override them.
     */
    public final native boolean o0o0o0O0(JSONArray arr);

    public final native boolean oO0ooo(JSONArray arr);

    public final native boolean oooooo(JSONArray arr);

    public final native boolean oOOO0o0(String key);

    public native PreloadItem ooOooo0(String groupId, String url);
}
