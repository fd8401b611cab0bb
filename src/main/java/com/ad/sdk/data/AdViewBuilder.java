/*
 * Collects the values an AdInfoHolder copies: an optional root view, a layoutId fixed at 0, and
 * ten public mutable ints for margins, text sizes and image and button dimensions. Each value has
 * a static getter that takes the builder explicitly, and AdInfoHolder's constructor calls all of
 * them. The native int-taking methods each return a non-null AdViewBuilder, which allows them to
 * be chained before OooOo, and OooOo returns the finished AdInfoHolder.
 */
package com.ad.sdk.data;

import android.support.util.zKCHeYP;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * AdInfoHolder 构造器
 */
public final class AdViewBuilder {

    /** 广告视图 */
    public View view;
    /** 广告布局 */
    public final int layoutId;

    /** LOGO距离图片左边距 */
    public int logoMarginLeft;
    /** LOGO距离图片上边距 */
    public int logoMarginTop;

    /** 标题字体大小 */
    public int titleTextSize;
    /** 描述字体大小 */
    public int descTextSize;

    /** 广告距离顶部边距 */
    public int adMarginTop;
    /** 广告距离左边边距 */
    public int adMarginLeft;
    /** 图片高度 */
    public int imageHeight;
    /** 图片宽度 */
    public int imageWidth;

    /** 按钮宽度 */
    public int buttonWidth;
    /** 按钮高度 */
    public int buttonHeight;

    static {
        zKCHeYP.classes3Init0(623);
    }

    /**
     * Only view comes from the argument; layoutId is final and fixed at 0, and the other ten ints
     * stay at 0 until assigned directly or through the native setters.
     */
    public AdViewBuilder(View pView) {
        Collections.emptyMap();
        layoutId = 0;
        view = pView;
    }

    /** LOGO距离图片左边距 */
    public static int getLogoMarginLeft(AdViewBuilder adViewBuilder) {
        // Each static getter reads one field from the builder passed in, so a null argument throws
        // NullPointerException.
        return adViewBuilder.logoMarginLeft;
    }

    /** LOGO距离图片上边距 */
    public static int getLogoMarginTop(AdViewBuilder adViewBuilder) {
        return adViewBuilder.logoMarginTop;
    }

    /** 标题字体大小 */
    public static int getTitleTextSize(AdViewBuilder adViewBuilder) {
        return adViewBuilder.titleTextSize;
    }

    /** 描述字体大小 */
    public static int getDescTextSize(AdViewBuilder adViewBuilder) {
        return adViewBuilder.descTextSize;
    }

    /** 按钮高度 */
    public static int getButtonHeight(AdViewBuilder adViewBuilder) {
        return adViewBuilder.buttonHeight;
    }

    /** 广告视图 */
    public static View getView(AdViewBuilder adViewBuilder) {
        // Returns the view given to the constructor, or whatever was assigned later, and may be
        // null.
        return adViewBuilder.view;
    }

    /** 广告布局 */
    public static int getLayoutId(AdViewBuilder adViewBuilder) {
        // Always 0 for any builder, because the field is final and the constructor assigns 0.
        return adViewBuilder.layoutId;
    }

    /** 广告距离左边边距 */
    public static int getAdMarginLeft(AdViewBuilder adViewBuilder) {
        return adViewBuilder.adMarginLeft;
    }

    /** 广告距离顶部边距 */
    public static int getAdMarginTop(AdViewBuilder adViewBuilder) {
        return adViewBuilder.adMarginTop;
    }

    /** 图片宽度 */
    public static int getImageWidth(AdViewBuilder adViewBuilder) {
        return adViewBuilder.imageWidth;
    }

    /** 图片高度 */
    public static int getImageHeight(AdViewBuilder adViewBuilder) {
        return adViewBuilder.imageHeight;
    }

    /** 按钮宽度 */
    public static int getButtonWidth(AdViewBuilder adViewBuilder) {
        return adViewBuilder.buttonWidth;
    }

    @NonNull
    public final native AdViewBuilder OOo0OOO0(int value);

    @NonNull
    public final native AdViewBuilder OOo0OOo0(int value);

    @NonNull
    public final native AdViewBuilder oOOO0o0(int value);

    @NonNull
    public final native AdViewBuilder oooooo(int value);

    @NonNull
    public final native AdViewBuilder oOOOO(int value);

    @NonNull
    public final native AdViewBuilder ooooooO(int value);

    /**
     * Returns a non-null AdInfoHolder; a holder built from this builder copies the fields as they
     * are at that moment.
     */
    @NonNull
    public final native AdInfoHolder OooOo();

}
