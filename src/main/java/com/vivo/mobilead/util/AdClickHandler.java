package com.vivo.mobilead.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;

/** Acts on a click on an ad: opens the advertised app when it is installed, else the ad's download or web page. */
public class AdClickHandler {

    /** The click's run status: 1 when something was opened, else 0. */
    public static int handleClick(Context context, AdModel adModel, AdClickInfo clickInfo) {
        if (context == null || adModel == null) {
            return 0;
        }
        AdAppInfo appInfo = adModel.getAppInfo();
        Intent intent = null;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getPackageName())
                && AppInstallUtils.isInstalled(context, appInfo.getPackageName())) {
            intent = context.getPackageManager().getLaunchIntentForPackage(appInfo.getPackageName());
        }
        if (intent == null) {
            String url = appInfo != null ? appInfo.getDownloadUrl() : null;
            if (TextUtils.isEmpty(url) && adModel.getWebAdInfo() != null) {
                url = adModel.getWebAdInfo().getUrl();
            }
            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }
}
