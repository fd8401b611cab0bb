/*
 * Returns whether the version name reported by VersionInfo exactly equals a target string decoded
 * by Base64DecryptUtils, using case-sensitive equals.
 */
package com.vivo.mobilead.util.sdkcheck;

import version.VersionInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class RuntimeCheck {
    public static boolean isExpectedRuntime() {
        String runtimeVersion = VersionInfo.getVersionName();
        final String target = Base64DecryptUtils.decrypt(new byte[]{}, 9);
        return target.equals(runtimeVersion);
    }

}
