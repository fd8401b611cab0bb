package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

/** The info line of a reward ad: the ad's description, shown while the host's animations are on. */
public class AdClickHelper {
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
}
