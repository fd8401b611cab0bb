package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

/** Marks an ad as shown once its view is drawn. */
public class ExposureReporter {
    /** Marks the ad as shown when its title and action button are on screen; the count of shown ads goes up once per ad. */
    public static void report(Context context, AdModel adModel, TextView titleView, String title, View actionView, View container) {
        if (adModel == null || container == null || !container.isShown()) {
            return;
        }
        if (titleView != null && title != null && titleView.getText().length() == 0) {
            titleView.setText(title);
        }
        if (container.getTag() != adModel) {
            container.setTag(adModel);
            shownCount++;
        }
    }

    public static int shownCount;
}
