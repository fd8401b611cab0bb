package ad.loader;

import android.app.Activity;
import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import core.AdSessionCore;

import org.json.JSONObject;

public class AdNativeBridge {

    public static AdSessionCore currentSession;

    public static boolean enabled = true;

    public static HashMap<Integer, AdSessionCore> sessions;

    public static final String firstHexString;
    public static final String firstBase64String;
    public static final String secondBase64String;
    public static final String secondHexString;
    public static final String thirdBase64String;

    static {
        // 原生层类初始化
        zKCHeYP.classes3Init0(932);
        sessions = new HashMap<>();
        firstHexString = HexDecryptUtils.decrypt(new byte[]{}, 40);
        firstBase64String = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        secondBase64String = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        secondHexString = HexDecryptUtils.decrypt(new byte[]{}, 28);
        thirdBase64String = Base64DecryptUtils.decrypt(new byte[]{}, 132);
    }

    public native static void reportEvent(int type, String params);

    public native static void clearAll();

    public native static void updateState(AdSessionCore session, int code);

    public native static boolean checkAccess(boolean force, String source, String type);

    public native static JSONObject fetchJson(String url, boolean useCache);

    public native static int parseCode(String bid, String p2, String extra);

    public native static int findIndex(String bid, String params);

    public native static int lookupId(String channel, String bid, String source);

    public native static void launchActivity(WeakReference<Activity> ref, int type, String params, String bid);

    public native static int compareValues(String primary, String elem);

    public native static int countMatches(String str, String elem);

    public native static void flushAll();

    public native static boolean isActive();

    public native static boolean isPending();

    public native static int measure(String s);

    public native static boolean isValid(String s);

    public native static int hashOf(String cached);

    public native static boolean isStarted();

    public native static void closeSession(AdSessionCore current);

}
