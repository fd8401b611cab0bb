/*
 * Holds three SQLiteOpenHelper subclasses, a static instance and a pending counter, with nearly
 * all behavior in native methods. The static block registers those natives when the class loads,
 * so it runs before any native call. The static bridge methods take the engine explicitly and
 * forward either to its helper fields or to its final native methods that take strings, JSON
 * arrays or an object and key.
 */
package app.db;

import android.content.Context;
import android.support.util.zKCHeYP;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件引擎，持有三个数据库辅助对象，主要逻辑由 native 层实现。
 */
public class EventEngine {

    /**
     * The three helpers are read through the static getters below; nothing in this class's Java
     * code assigns them, so they are null unless set elsewhere.
     */
    public PrimaryDbHelper primaryDb;

    public SecondaryDbHelper secondaryDb;

    public TertiaryDbHelper tertiaryDb;

    /**
     * Nothing in this class's Java code assigns this field, so it stays null unless set elsewhere.
     */
    public static EventEngine instance;

    /**
     * Only this initializer touches the counter in the Java code here; it starts at 0.
     */
    public int pendingCount = 0;

    static {
        // 初始化本类的 native 方法
        zKCHeYP.classes3Init0(1004);
    }

    public static native EventEngine O0OO0O0();

    public static PrimaryDbHelper getPrimaryDb(EventEngine engine) {
        return engine.primaryDb;
    }

    /**
     * Bridges like this one let other code reach the final native methods through the engine; a
     * null engine throws NullPointerException before any native code runs.
     */
    public static void dispatchString(EventEngine engine, String value) {
        engine.oOOOOo0(value);
    }

    public static void consumeString(EventEngine engine, String value) {
        engine.OOo0OOo0(value);
    }

    public static void dispatchArray(EventEngine engine, JSONArray array) {
        engine.o0oooO(array);
    }

    public static TertiaryDbHelper getTertiaryDb(EventEngine engine) {
        return engine.tertiaryDb;
    }

    /**
     * Returns the native method's boolean unchanged.
     */
    public static boolean checkRecord(EventEngine engine, JSONObject object, String key) {
        return engine.ooo0o0(object, key);
    }

    public static void consumeArray(EventEngine engine, JSONArray array) {
        engine.OOOoO(array);
    }

    public static SecondaryDbHelper getSecondaryDb(EventEngine engine) {
        return engine.secondaryDb;
    }

    public native void O0OOooOO();

    public native void O0o0o(String first, String second);

    public final native void OOOoO(JSONArray array);

    public native boolean OOo0OOO0();

    public native void OOo0OOOO(String first, String second);

    public final native void OOo0OOo0(String value);

    public native void OOoo(String first, String second);

    public native JSONObject Ooooooo(JSONObject object, String key);

    public native void o0O0Ooo(String name, Map<String, Object> params);

    public native void o0o0();

    public native void o0o0o0o(String value);

    public final native void o0oooO(JSONArray array);

    public final native void oOOOOo0(String value);

    public native void ooO0oo(JSONArray array);

    public native void ooOO0O0();

    public native int ooOO0oo();

    public native JSONObject ooOooo0(JSONObject object, String key);

    public final native boolean ooo0o0(JSONObject object, String key);

    public native void oooooO0(JSONObject object);

    public native void ooooooO(Context context);
}
