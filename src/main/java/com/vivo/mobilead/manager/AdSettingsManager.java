/*
 * Gives the area an ad may fill as the current screen size in pixels, read afresh on each call.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.ad.model.AdDimensions;

/** The size an ad may take: the screen's. */
public class AdSettingsManager {
    private static final AdSettingsManager INSTANCE = new AdSettingsManager();

    public static AdSettingsManager getInstance() {
        return INSTANCE;
    }

    public AdDimensions getAdDimensions(Context context) {
        // A 1080 by 2340 display yields AdDimensions built from 1080 and then 2340, and a rotation
        // changes the result on the next call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new AdDimensions(metrics.widthPixels, metrics.heightPixels);
    }
}
