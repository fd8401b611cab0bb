/*
 * Serves a real-name call by asking the ISdkClient for real-name info, then turns the asynchronous
 * answer into a string map for the call's own callback.
 */
package com.vivo.unionsdk.calls;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        // The call's context is cast to Activity, so a call made with any other kind of Context
        // throws ClassCastException here.
        client.getRealNameInfo((Activity) call.getContext(), new VivoRealNameInfoCallback() {

            @Override
            public void onGetRealNameInfoSucc(boolean enable, int realNameType) {
                Map<String, String> attachArgs = new HashMap<>();
                // Success sends three entries as text: a flag set to true, the enable value, and
                // realNameType in decimal.
                attachArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), String.valueOf(true));
                attachArgs.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), String.valueOf(enable));
                attachArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 39), String.valueOf(realNameType));
                call.getCallback().onSdkResult(attachArgs);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> attachArgs = new HashMap<>();
                // Failure sends only one entry, set to true, with no enable or type values.
                attachArgs.put(HexDecryptUtils.decrypt(new byte[]{}, 110), String.valueOf(true));
                call.getCallback().onSdkResult(attachArgs);
            }
        });
    }
}
