package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

/** An ad's picture that hands a click, with where it was touched, to its ClickCallback. */
public class AdWidgetView extends BaseClickView {

    public AdWidgetView(Context context) {
        super(context, 0);
    }

    @Override
    public void onClick(View v) {
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false,
                    RequestMethod.ClickArea.WIDGET).withView(v));
        }
    }
}
