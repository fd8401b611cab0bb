/*
 * Compares the SDK version reported by TTAdSdk's ad manager with a target decoded by
 * HexDecryptUtils, returning true only on an exact string match.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkCheck {
    public static boolean isVersionMatched() {
        String runtimeVersion = TTAdSdk.getAdManager().getSDKVersion();
        final String target = HexDecryptUtils.decrypt(new byte[]{}, 97);
        return target.equals(runtimeVersion);
    }

}
