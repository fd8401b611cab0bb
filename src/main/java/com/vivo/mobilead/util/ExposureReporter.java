package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import android.text.TextUtils;
import com.vivo.ad.appinfo.CardStyle;
import com.vivo.mobilead.unified.base.view.click.AdInfoClickView;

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

    public static void report(Context context, AdModel adModel, TextView titleView, String packageName,
                              AdInfoClickView installView, View cardView, CardStyle.Type type, int style) {
        if (adModel == null) {
            return;
        }
        if (titleView != null && TextUtils.isEmpty(titleView.getText())) {
            titleView.setText(adModel.getTitleText());
        }
        if (installView != null) {
            installView.setText(adModel);
        }
    }

    /** Shows the ad's title (or source) text in the view. */
    public static void bindTitle(Context context, AdModel adModel, TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
