package com.vivo.mobilead.util;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** What an ad of an app to download must show besides its picture. */
public class AdTypeUtils {
    /** An ad of an app to download: it shows the app's five elements (name, description, size, privacy, permissions). */
    public static boolean hasFiveElements(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo != null && !appInfo.getPackageName().isEmpty();
    }

    /** The privacy strip (app info, privacy policy, permissions) goes with the same ads. */
    public static boolean isShowPrivacyPolicy(AdModel adModel) {
        return hasFiveElements(adModel);
    }
}
