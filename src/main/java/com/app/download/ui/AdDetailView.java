/*
 * Ad view on AbstractAdView that keeps references to its title, icon, cover, text, banner and
 * layout children, along with counters, mode and style values, and a PositionResolver. Clicks on
 * the introduce, privacy and permission links go to the NativeAd as separate AdAction values.
 * Layout, binding, click and bitmap work is done in native methods, and several of them override
 * base-class hooks. Public static accessors and call* bridges let other classes read the bound
 * AdModel, NativeAd, child views and counters, and let them trigger the private click handlers. A
 * static initializer runs once, when the class is first used.
 */
package com.app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ad.sdk.data.AdAction;
import com.ad.sdk.data.AdViewBuilder;
import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;
import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.widget.RatioLayout;

import java.util.List;

public class AdDetailView extends AbstractAdView {

    public TextView titleView;
    public View iconView;
    public TextView sourceView;
    public View coverView;
    public TextView countView;
    public TextView authorView;
    public TextView buttonView;
    public TextView descriptionView;
    public TextView dateView;
    public TextView priceView;
    public TextView ratingView;
    public FrameLayout frameLayout;
    public View bannerView;
    public LinearLayout contentLayout;
    public RatioLayout adInfo;
    /**
     * Starts at 0 like any int field, is read through getClickCount, and is post-incremented
     * through incrementClickCount.
     */
    public int clickCount;
    public int viewCount;
    public int itemCount;
    public int rowIndex;
    public int style;
    public int mode;
    public int adType;
    /**
     * Null by default, and getPositionResolver returns it unchanged, so callers must allow for
     * null.
     */
    public PositionResolver positionResolver;

    static {
        // Runs once, before the constructor or any static member is first used, and passes this
        // class's own constant to zKCHeYP.
        zKCHeYP.classes3Init0(238);
    }

    /**
     * Passes both non-null arguments straight to AbstractAdView and builds no child views itself.
     */
    public AdDetailView(@NonNull Context context, @NonNull NativeAd sps) {
        super(context, sps);
    }

    /**
     * Reports the clicked view to the ad as AdAction.INTRODUCE, and the privacy and permission
     * handlers below differ only in the action they send.
     */
    private void onIntroduceClick(View view) {
        nativeAd.onViewClick(AdAction.INTRODUCE, view);
    }

    private void onPrivacyClick(View view) {
        nativeAd.onViewClick(AdAction.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        nativeAd.onViewClick(AdAction.PERMISSION, view);
    }

    /**
     * This method, adModelOf, modelOf, currentAdModel, boundAdModel, readAdModel and peekAdModel
     * all return the same inherited adModel field, so each one sees whatever model is bound at the
     * time of the call.
     */
    public static AdModel getAdModel(AdDetailView view) {
        return view.adModel;
    }

    /**
     * Static bridge that lets code outside this class fire the private privacy handler on a given
     * instance, and callIntroduceClick and callPermissionClick do the same for their actions.
     */
    public static void callPrivacyClick(AdDetailView detailView, View view) {
        detailView.onPrivacyClick(view);
    }

    // Returns the count before incrementing it
    public static int incrementClickCount(AdDetailView view) {
        // Example: with clickCount at 2, the call returns 2 and leaves the field at 3.
        return view.clickCount++;
    }

    public static AdModel adModelOf(AdDetailView view) {
        return view.adModel;
    }

    public static NativeAd getNativeAd(AdDetailView view) {
        return view.nativeAd;
    }

    public static FrameLayout getFrameLayout(AdDetailView view) {
        return view.frameLayout;
    }

    public static PositionResolver getPositionResolver(AdDetailView view) {
        return view.positionResolver;
    }

    public static void callIntroduceClick(AdDetailView detailView, View view) {
        detailView.onIntroduceClick(view);
    }

    public static View getIconView(AdDetailView view) {
        return view.iconView;
    }

    public static int getClickCount(AdDetailView view) {
        return view.clickCount;
    }

    public static AdModel modelOf(AdDetailView view) {
        return view.adModel;
    }

    public static Bitmap getLoadedBitmap(AdDetailView view) {
        return view.loadedBitmap;
    }

    /**
     * Writes the inherited loadedBitmap field and returns the same reference, so a caller can
     * store it and use it in one expression.
     */
    public static Bitmap setLoadedBitmap(AdDetailView view, Bitmap bitmap) {
        view.loadedBitmap = bitmap;
        return bitmap;
    }

    public static AdModel currentAdModel(AdDetailView view) {
        return view.adModel;
    }

    public static AdModel boundAdModel(AdDetailView view) {
        return view.adModel;
    }

    public static View getCoverView(AdDetailView view) {
        return view.coverView;
    }

    public static AdModel readAdModel(AdDetailView view) {
        return view.adModel;
    }

    public static AdModel peekAdModel(AdDetailView view) {
        return view.adModel;
    }

    public static int getMode(AdDetailView view) {
        return view.mode;
    }

    public static void callPermissionClick(AdDetailView detailView, View view) {
        detailView.onPermissionClick(view);
    }

    @Override
    public native void O0Oooo();

    public final native void OO0OOo();

    public final native void OOO0OOOO();

    public final native void OOOOo();

    public native void OO0oo(PositionResolver resolver);

    public native TextView O0OOO0O0();

    public native List<View> OOooO0o();

    @Override
    public native void Oo0O0o(int index);

    public native RatioLayout Oo0OOo();

    public native AdViewBuilder O0();

    @Override
    public native void oooooo(AdContainer adContainer, String adType);

    @Override
    public native void onClick();

    @Override
    public native void oOOOO();

    @Override
    public native boolean o0o0o0o();

    public final native void OOOOoO0();

    public final native void oO0ooo0(RatioLayout config);

    public final native void ooOOO0(RatioLayout config, FrameLayout.LayoutParams params);

    @Override
    public native void ooOO0O0(View view);

    @Override
    public native String OooOo();

    @Override
    public native void o0oooO(Bitmap bitmap);

    public final native void o0OOO0o0(RatioLayout config, Bitmap bitmap);

    public final native void o0o0o0O();
}
