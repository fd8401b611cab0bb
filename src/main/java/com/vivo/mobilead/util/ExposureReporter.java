package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Marks an ad as shown once its view is drawn. */
public class ExposureReporter {
    /** The number of ads shown so far: each ad counts once, when its card is on screen. */
    public static int shownCount;

    public static void report(Context context, AdModel adModel, TextView titleView, String title, View actionView, View container) {
        if (adModel == null || container == null || !container.isShown()) {
            return;
        }
        if (container.getTag() != adModel) {
            container.setTag(adModel);
            shownCount++;
        }
    }
}
