package com.vivo.mobilead.util;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** Kinds of ads. */
public class AdTypeUtils {
    /** Whether the ad advertises an app (it names the app's package). */
    public static boolean isAppAd(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo != null && !appInfo.getPackageName().isEmpty();
    }

    /** Whether the ad is a plain text-and-picture ad, advertising no app. */
    public static boolean isTextAd(AdModel adModel) {
        return !isAppAd(adModel);
    }
}
