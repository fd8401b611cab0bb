/*
 * Shows a read-only RatingBar as the native view of a template component.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template component that shows an app's rating (0 to 5 stars) with a RatingBar. */
public class RatingView extends NativeViewBase {
    private final RatingBar ratingBar;

    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingBar = new RatingBar(context.forViewConstruction());
        // Five stars in steps of 0.1 in indicator mode, so a rating of 3.7 shows as 3.7 stars and
        // the user cannot change it.
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.1f);
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }
}
