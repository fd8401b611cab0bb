/*
 * Ad view on AbstractAdView that holds a root view, a RatioLayout, a list layout, an image and
 * three text views, row and column counts, and a bitmap. Rendering and the base-class hooks are
 * native. The Java code here only provides static accessors to the bound AdModel and NativeAd and
 * to the root and image views, plus a bitmap setter and a formatText bridge into the native
 * ooo0o0oo. A static initializer runs once on first use.
 */
package com.app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;
import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.widget.RatioLayout;

public class AdListView extends AbstractAdView {

    public View rootView;
    public RatioLayout config;
    public LinearLayout listLayout;
    public ImageView imageView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView footerView;
    public int rowCount;
    public int columnCount;
    public Bitmap bitmap;

    static {
        zKCHeYP.classes3Init0(532);
    }

    public AdListView(@NonNull Context context, @NonNull NativeAd sps) {
        super(context, sps);
    }

    public static AdModel getAdModel(AdListView view) {
        return view.adModel;
    }

    /**
     * getNativeAd, nativeAdOf, currentNativeAd and readNativeAd all return the same nativeAd
     * field.
     */
    public static NativeAd getNativeAd(AdListView view) {
        return view.nativeAd;
    }

    public static View rootViewOf(AdListView view) {
        return view.rootView;
    }

    public static NativeAd nativeAdOf(AdListView view) {
        return view.nativeAd;
    }

    public static AdModel adModelOf(AdListView view) {
        return view.adModel;
    }

    public static NativeAd currentNativeAd(AdListView view) {
        return view.nativeAd;
    }

    public static NativeAd readNativeAd(AdListView view) {
        return view.nativeAd;
    }

    /**
     * Hands text straight to the native ooo0o0oo and returns its result unchanged, so that method
     * alone decides what happens on null or empty input.
     */
    public static String formatText(AdListView view, String text) {
        return view.ooo0o0oo(text);
    }

    /**
     * Writes this class's own bitmap field, not the base class's loadedBitmap, and returns the
     * same reference.
     */
    public static Bitmap setBitmap(AdListView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static ImageView getImageView(AdListView view) {
        return view.imageView;
    }

    @Override
    public native void O0Oooo();

    @Override
    public native void ooOO0O0(View view);

    @Override
    public native void oOOOO();

    public final native void OO0O0o0();

    public final native void OOOOOO0(TextView textView);

    @Override
    public native void oooooo(AdContainer adContainer, String adType);

    @Override
    public native String OooOo();

    @Override
    public native boolean o0o0o0o();

    @Override
    public native void o0oooO(Bitmap bitmap);

    public final native void oOOO0O0(RatioLayout config, Bitmap bitmap);

    public final native String ooo0o0oo(String text);
}
