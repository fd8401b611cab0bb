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

    /** An ad of an app to download: it shows the app's five elements (name, description, size, privacy, permissions). */
    public static boolean hasFiveElements(AdModel adModel) {
        return isAppAd(adModel);
    }

    /** The privacy strip (app info, privacy policy, permissions) goes with the same ads. */
    public static boolean isShowPrivacyPolicy(AdModel adModel) {
        return hasFiveElements(adModel);
    }

    /** An app ad whose card shows the extended rows (tag, size, category): when the app has a category. */
    public static boolean isExtendedStyle(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo != null && !appInfo.getCategoryName().isEmpty();
    }
}
