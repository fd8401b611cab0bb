/*
 * Ad view for a splash screen, built on AbstractAdView from a NativeAd. It holds a banner, a root
 * layout, a count label, a countdown timer and a hasStarted flag. Loading, starting the countdown,
 * binding SplashData, applying the banner bitmap and release are all native. Two static accessors
 * expose the inherited adModel and the countText label.
 */
package com.app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.support.util.zKCHeYP;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;
import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.splash.SplashData;
import com.widget.RatioLayout;

public class SplashView extends AbstractAdView {
    public RatioLayout nativeView;
    public LinearLayout rootLayout;
    public TextView countText;
    public boolean hasStarted;
    public ViewGroup contentView;
    public CountDownTimer countDownTimer;

    static {
        zKCHeYP.classes3Init0(426);
    }

    public SplashView(Context context, NativeAd adModel) {
        super(context, adModel);
    }

    public static AdModel accessModel(SplashView splash) {
        return splash.adModel;
    }

    /**
     * Returns the field as it is. countText stays null until something assigns it, so callers that
     * run before the views are built receive null.
     */
    public static TextView accessCountText(SplashView splash) {
        return splash.countText;
    }

    @Override
    public native void load(AdContainer out, String appId);

    public final native void startCountdown();

    @Override
    public native void onRelease();

    public final native void loadBanner(RatioLayout data, Bitmap image);

    public final native void bindSplash(SplashData data);

    @Override
    public native String getLayoutTag();

    @Override
    public native boolean isReady();

    @Override
    public native void bindBitmap(Bitmap image);

    @Override
    public native void refresh();

    @Override
    public native void onViewClicked(View v);
}
