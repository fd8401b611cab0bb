/*
 * Image-only ad card on AbstractAdView that keeps two image views, a RatioLayout, a root
 * RelativeLayout, a placeholder, a click listener and a bitmap, all private. Layout, binding and
 * bitmap handling are native. Static members give other classes the TAG string, the card's bitmap
 * and the bound AdModel, since those fields cannot be reached directly. A static initializer runs
 * once on first use.
 */
package com.app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;
import com.ad.model.AdModel;
import com.widget.RatioLayout;

public class ImageAdCard extends AbstractAdView {

    private static final String TAG = "BOo";

    private ImageView imageView;
    private Bitmap bitmap;
    private View.OnClickListener clickHandler;
    private RatioLayout ratioLayout;
    private RelativeLayout rootLayout;
    private ImageView imageView2;

    private View placeholder;

    static {
        zKCHeYP.classes3Init0(505);
    }

    public ImageAdCard(@NonNull Context context, NativeAd sps) {
        super(context, sps);
    }

    @Override
    public native void O0Oooo();

    @Override
    public native void ooOO0O0(View view);

    @Override
    public native void oOOOO();

    public native RelativeLayout OOoo();

    @Override
    public native String OooOo();

    @Override
    public native boolean o0o0o0o();

    @Override
    public native void o0oooO(Bitmap bitmap);

    /**
     * Private native helper that takes a RatioLayout and a bitmap, and only code inside this class
     * can call it.
     */
    private native void O0o0o(RatioLayout config, Bitmap bitmap);

    public static String getTag() {
        return TAG;
    }

    public static Bitmap getBitmap(ImageAdCard card) {
        return card.bitmap;
    }

    public static AdModel getAdModel(ImageAdCard card) {
        return card.adModel;
    }

    /**
     * Writes the card's private bitmap field and returns the argument, so a caller can assign it
     * and use it in one step.
     */
    public static Bitmap setBitmap(ImageAdCard card, Bitmap bitmap) {
        card.bitmap = bitmap;
        return bitmap;
    }

    public static AdModel adModelOf(ImageAdCard card) {
        return card.adModel;
    }
}
