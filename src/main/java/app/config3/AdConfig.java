/*
 * Holds ad settings. The constructor fills five strings and three integers from a string map,
 * looking each entry up through the native O0Oooo with keys produced by decrypt helpers at call
 * time. The fields enabled, debug and expireTime are not set here.
 */
package app.config3;

import android.support.util.zKCHeYP;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class AdConfig {
    public boolean enabled;
    public boolean debug;
    public int  height;
    public int  width;
    public int  timeout;
    public long expireTime;
    public String appId;
    public String posId;
    public String token;
    public String reportUrl;
    public String callbackUrl;

    static {
        // Runs once when the class is loaded, so it completes before any constructor or native
        // method of this class is used.
        zKCHeYP.classes3Init0(775);
    }

    // 从配置表读取参数，键名为加密字符串
    public AdConfig(HashMap<String, String> map) {
        // With a null map every field keeps its Java default: false, 0 or null.
        if (map != null) {
            appId = O0Oooo(map, HexDecryptUtils.decrypt(new byte[]{}, 142), "");
            posId = O0Oooo(map, HexDecryptUtils.decrypt(new byte[]{}, 243), "");
            token = O0Oooo(map, Base64DecryptUtils.decrypt(new byte[]{}, 72), "");
            reportUrl = O0Oooo(map, HexDecryptUtils.decrypt(new byte[]{}, 253), "");
            callbackUrl = O0Oooo(map, Base64DecryptUtils.decrypt(new byte[]{}, 220), "");

            // Integer.parseInt throws NumberFormatException if the looked-up or default text is
            // not a plain decimal integer, so construction fails at that point.
            width   = Integer.parseInt(O0Oooo(map, Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 54)));
            height  = Integer.parseInt(O0Oooo(map, HexDecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 237)));

            timeout = Integer.parseInt(O0Oooo(map, HexDecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 0)));
        }
    }

    /**
     * Declared native. The constructor passes "" as defValue for the string fields and a decrypted
     * default for the numeric ones.
     */
    public final native String O0Oooo(HashMap<String, String> map, String key, String defValue);
    public native boolean o0oooO();

    public native void OOo0OOo0(boolean enabled);
    public native int oOOO0o0();
    public native int oO0ooo();
    public native int oooooo();
    public native String oOOOO();
    public native boolean Ooooooo();
    public native void o0o0o0o(boolean enabled);
    public native String ooOooo0();
    public native String OooOo();
    public native String Oo0O0o();
    public native void ooOO0O0(long expirationTimeSecond);
    public native String o0o0o0O0();

}
