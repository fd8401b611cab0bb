package com.vivo.ad.view;

import android.content.Context;
import android.widget.ImageView;

/** An ad's picture. */
public class AdImageView extends ImageView {
    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
