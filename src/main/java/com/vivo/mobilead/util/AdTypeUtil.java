package com.vivo.mobilead.util;

import com.vivo.ad.model.AdMaterial;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobad.R;

/** What an ad view shows of an ad: its icon, title and the text of its action button. */
public class AdTypeUtil {
    public static String getIconUrl(AdModel adModel) {
        AdAppInfo appInfo = adModel.getAppInfo();
        return appInfo == null ? "" : appInfo.getIconUrl();
    }

    public static String getTitle(AdModel adModel) {
        AdAppInfo appInfo = adModel.getAppInfo();
        return appInfo == null ? "" : appInfo.getAppTitle();
    }

    /** "Open" for an installed app, "Download" for another app, "Details" for an ad of no app. */
    public static String getActionText(Context context, AdModel adModel) {
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null || appInfo.getPackageName().isEmpty()) {
            return context.getString(R.string.ad_action_detail);
        }
        boolean installed = AppInstallUtils.isInstalled(context, appInfo.getPackageName());
        return context.getString(installed ? R.string.ad_action_open : R.string.ad_action_download);
    }

    /** The app's description, or the ad's title when it has none. */
    public static String getDescription(AdModel adModel) {
        AdMaterial material = adModel.getAdMaterial();
        String description = material == null ? "" : material.getDescription();
        return description.isEmpty() ? getTitle(adModel) : description;
    }

    /** The action button's colour, empty for the default one. */
    public static String getButtonColor(AdModel adModel) {
        AdMaterial material = adModel.getAdMaterial();
        return material == null ? "" : material.getButtonColor();
    }

    /** What a text component shows of an ad: 1 download text (app not installed), 2 open text (installed), 3 the ad's text (no app). */
    public static int getAdType(Context context, AdModel adModel) {
        AdAppInfo appInfo = adModel.getAppInfo();
        if (appInfo == null || appInfo.getPackageName().isEmpty()) {
            return 3;
        }
        return AppInstallUtils.isInstalled(context, appInfo.getPackageName()) ? 2 : 1;
    }

    /** Whether the ad's info has a text to show. */
    public static boolean isValidInfo(com.vivo.ad.model.AdInfo2 info) {
        return info != null && !android.text.TextUtils.isEmpty(info.getDescription());
    }

    /** The card's background colour: the material's, white when it names none. */
    public static int getBackgroundColor(AdModel adModel) {
        AdMaterial material = adModel.getAdMaterial();
        return ColorUtils.parseColor(material == null ? "" : material.getBackgroundColor());
    }
}
