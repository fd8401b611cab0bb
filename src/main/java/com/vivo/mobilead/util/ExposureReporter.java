package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.appinfo.CardStyle;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.view.click.AdInfoClickView;

/** Binds an end card's title and install button to its ad. */
public class ExposureReporter {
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
}
