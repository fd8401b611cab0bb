package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import java.util.HashSet;
import java.util.Set;

/** Sets up the views an ad is shown in. */
public class AdExposureUtils {
    /** Shows the ad's action on its button; the button keeps the scene it is shown in. */
    public static void setupButton(Context context, int scene, AdModel adModel, ActionButtonView button) {
        if (adModel == null || button == null) {
            return;
        }
        button.setTag(scene);
        button.setText(AdTypeUtil.getActionText(context, adModel));
    }

    private static final Set<String> viewedAds = new HashSet<>();

    public static void recordAdView(Context context, AdModel adModel) {
        if (adModel != null) {
            viewedAds.add(adModel.getUuid());
        }
    }
}
