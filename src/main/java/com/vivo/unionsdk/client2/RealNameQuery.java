/*
 * Exposes the real-name lookup as a generic SdkCall. It sends the call by name with the activity
 * as context, then turns the string map that comes back into VivoRealNameInfoCallback events.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void queryRealName(Activity activity, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {

            @Override
            public void onSdkResult(Map<String, String> map) {
                // A success flag that is missing or cannot be parsed falls back to false and
                // reports failure; on success the enable value falls back to false and the type to
                // 0.
                if (Helpers.stringToBoolean(map.get(HexDecryptUtils.decrypt(new byte[]{}, 60)), false)) {
                    callback.onGetRealNameInfoSucc(Helpers.stringToBoolean(map.get(HexDecryptUtils.decrypt(new byte[]{}, 89)), false), Helpers.stringToInt(map.get(Base64DecryptUtils.decrypt(new byte[]{}, 43)), 0));
                    return;
                }
                callback.onGetRealNameInfoFailed();
            }
        };
        SdkCall.newCall(Base64DecryptUtils.decrypt(new byte[]{}, 37)).withContext(activity).setCallback(sdkCallback).call();
    }
}
