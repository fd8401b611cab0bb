/*
 * Ad view for a home page, built on AbstractAdView from a NativeAd. Most of its lifecycle is
 * native: load, bind, buildViews, setupActions, refresh and release. The Java code sends taps on
 * the introduce, privacy and permission entries to nativeAd.onViewClick with the matching
 * AdAction. Static helpers let other classes reach these private handlers, the inherited adModel,
 * and the cached logo bitmap.
 */
package com.app.download.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ad.sdk.data.AdAction;
import com.ad.sdk.data.NativeAd;
import com.ad.view.AbstractAdView;
import com.ad.model.AdContainer;
import com.ad.model.AdModel;
import com.widget.RatioLayout;

public class HomePageView extends AbstractAdView {
    public TextView agreeText;
    public LinearLayout buttonBar;
    public TextView confirmText;
    public TextView cancelText;
    public ImageView iconView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView introText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView footerText;
    public ViewGroup container;
    public RatioLayout banner;
    public int logoWidth;
    public int logoHeight;
    public Bitmap logo;
    /**
     * Computed once per instance by HexDecryptUtils.decrypt while the object is being constructed,
     * before the constructor body runs. Being final, it is never reassigned.
     */
    public final String label = HexDecryptUtils.decrypt(new byte[] {}, 252);

    static {
        zKCHeYP.classes3Init0(800);
    }

    public HomePageView(Context context, NativeAd adModel) {
        super(context, adModel);
    }

    @Override
    public native void onRelease();

    @Override
    public native void load(AdContainer out, String appId);

    public final native void buildViews();

    public final native void setupActions();

    @Override
    public native void bind(AdContainer context);

    /**
     * Passes AdAction.INTRODUCE and the tapped view to the native ad. The privacy and permission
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

    public native void bindLayout(LinearLayout view);

    public final native void initButtons();

    @Override
    public native String getLayoutTag();

    @Override
    public native boolean isReady();

    @Override
    public native void bindBitmap(Bitmap image);

    public final native void refreshViews();

    @Override
    public native void refresh();

    public final native void applyBanner(RatioLayout data, Bitmap image);

    @Override
    public native void onViewClicked(View v);

    /**
     * Static bridge to the private handler, so code outside the class can trigger it for a given
     * instance. A null homePageView throws NullPointerException.
     */
    public static void dispatchIntroduceClick(HomePageView homePageView, View view) {
        homePageView.onIntroduceClick(view);
    }

    public static void dispatchPrivacyClick(HomePageView homePageView, View view) {
        homePageView.onPrivacyClick(view);
    }

    public static void dispatchPermissionClick(HomePageView homePageView, View view) {
        homePageView.onPermissionClick(view);
    }

    public static AdModel getModel(HomePageView homePageView) {
        return homePageView.adModel;
    }

    /**
     * Gives the same result as getModel: both return the inherited adModel field unchanged.
     */
    public static AdModel readModel(HomePageView homePageView) {
        return homePageView.adModel;
    }

    /**
     * Stores the bitmap in logo and returns that same bitmap, so a caller can assign and use it in
     * one expression. A null argument is stored as is.
     */
    public static Bitmap setLogo(HomePageView homePageView, Bitmap bitmap) {
        homePageView.logo = bitmap;
        return bitmap;
    }

    public static Bitmap getLogo(HomePageView homePageView) {
        return homePageView.logo;
    }
}
