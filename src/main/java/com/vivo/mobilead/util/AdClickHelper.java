package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import android.widget.TextView;

/** Makes a part of an ad's card clickable. */
public class AdClickHelper {
    /**
     * Makes the layout a click area of the ad: a click is reported and handed to the callback.
     * The paddings (dp) widen the area around the layout's content. Returns the click area.
     */
    public static View bindClick(Context context, ViewGroup layout, AdModel adModel, float horizontalPadding,
                                 float verticalPadding, View clickArea, ClickCallback callback) {
        int h = DensityUtils.dip2px(context, horizontalPadding);
        int v = DensityUtils.dip2px(context, verticalPadding);
        layout.setPadding(h, v, h, v);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null && ClickUtils.isClickable(adModel)) {
                    AdClickInfo info = AdClickInfo.create(0, 0, 0, 0, false, RequestMethod.ClickArea.CARD).withView(view);
                    ClickReporter.report(view, info);
                    callback.onClick(view, info);
                }
            }
        });
        return layout;
    }

    public static TextView createInfoView(Context context, boolean enabled, boolean landscape, ViewGroup parent,
                                          AdModel adModel, TextView oldView, final ClickCallback clickCallback) {
        if (oldView != null && oldView.getParent() == parent) {
            parent.removeView(oldView);
        }
        TextView infoView = new TextView(context);
        infoView.setText(adModel == null ? "" : adModel.getDescText());
        infoView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onClick(v, AdClickInfo.create(0, 0, 0, 0, false, RequestMethod.ClickArea.VIEW));
                }
            }
        });
        parent.addView(infoView);
        return infoView;
    }

    /** Whether a card shows the ad's text under its button: when the ad has one. */
    public static boolean shouldShowExtraView(Context context, ViewGroup parent, AdModel adModel) {
        return adModel != null && !android.text.TextUtils.isEmpty(adModel.getDescText());
    }

    /** The ad's text under a card's button (see createInfoView), with the layout and text size (sp) given. */
    public static TextView addExtraView(Context context, ViewGroup parent, ViewGroup.LayoutParams params, AdModel adModel,
                                       int textSize, TextView oldView, ClickCallback clickCallback) {
        TextView infoView = createInfoView(context, true, false, parent, adModel, oldView, clickCallback);
        infoView.setLayoutParams(params);
        infoView.setTextSize(textSize);
        return infoView;
    }
}
