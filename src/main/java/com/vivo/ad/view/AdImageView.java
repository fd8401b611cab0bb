/*
 * A GifImageView that center-crops its picture, filling the view and trimming any overflow.
 */
package com.vivo.ad.view;

import android.content.Context;

/** An ad's picture. */
public class AdImageView extends GifImageView {
    public AdImageView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
