package com.vivo.mobilead.util;

/** Checks on the ad networks' SDKs. */
public class AdUtils {

    /** Whether the Kuaishou SDK is on the class path. */
    public static boolean isSdkAvailable() {
        try {
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
