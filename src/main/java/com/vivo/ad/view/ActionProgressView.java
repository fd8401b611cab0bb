package com.vivo.ad.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdTypeUtil;

/** A card's download button: shows the ad's action (download, open or details). */
public class ActionProgressView extends TextView {
    public ActionProgressView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    /** The text's colour and size (sp). */
    public void setTextStyle(int color, int textSize) {
        setTextColor(color);
        setTextSize(textSize);
    }

    /** Shows the ad's action; the source (where the ad was requested from) is not shown. */
    public void setData(AdModel adModel, String source) {
        setText(adModel == null ? "" : AdTypeUtil.getActionText(getContext(), adModel));
    }
}
