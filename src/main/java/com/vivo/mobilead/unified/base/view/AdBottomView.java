/*
 * Shows one small single-line text under an ad card, built from the app's version and a tag, and
 * hides the whole row when that text is empty. bind sets whether the version may appear, and the
 * style methods cap the text's width.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.DensityUtils;

/** The line under an ad's card: the app's version and the page tag it is shown on. */
public class AdBottomView extends LinearLayout {
    private final TextView infoView;
    private boolean showAppInfo;

    public AdBottomView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        infoView = new TextView(context);
        // Unit 1 is dip, so the text is 10 dp.
        infoView.setTextSize(1, 10.0F);
        infoView.setSingleLine();
        addView(infoView);
    }

    public void bind(AdModel adModel, boolean showAppInfo, String tag) {
        // Stored before updateInfo reads it, so later direct calls to updateInfo reuse the last
        // value.
        this.showAppInfo = showAppInfo;
        updateInfo(adModel, tag);
    }

    /** Shows the app's version (for an app ad) followed by the tag. */
    public void updateInfo(AdModel adModel, String tag) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        StringBuilder text = new StringBuilder();
        if (showAppInfo && appInfo != null && !appInfo.getVersionName().isEmpty()) {
            text.append(appInfo.getVersionName());
        }
        if (tag != null && !tag.isEmpty()) {
            // The space goes in only when a version came first: version 2.1 and tag Ad give "2.1
            // Ad", and no version gives "Ad".
            text.append(text.length() > 0 ? " " : "").append(tag);
        }
        infoView.setText(text);
        setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    public void useWideStyle() {
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 480.0F));
    }

    public void useNormalStyle() {
        infoView.setMaxWidth(DensityUtils.dip2px(getContext(), 300.0F));
    }
}
