package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;

import java.util.HashSet;
import java.util.Set;

/** The ads whose views were built, by uuid. */
public class AdExposureUtils {
    private static final Set<String> viewedAds = new HashSet<>();

    public static void recordAdView(Context context, AdModel adModel) {
        if (adModel != null) {
            viewedAds.add(adModel.getUuid());
        }
    }
}
