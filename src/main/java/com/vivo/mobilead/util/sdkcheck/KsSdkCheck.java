/*
 * Checks whether the version KsAdSDK reports at runtime equals a target string decoded by
 * HexDecryptUtils, and returns that equality result.
 */
package com.vivo.mobilead.util.sdkcheck;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.kwad.sdk.api.KsAdSDK;

public class KsSdkCheck {
    public static boolean isVersionMatched() {
        String runtimeVersion = KsAdSDK.getSDKVersion();
        final String target = HexDecryptUtils.decrypt(new byte[]{}, 60);
        return target.equals(runtimeVersion);
    }

}
