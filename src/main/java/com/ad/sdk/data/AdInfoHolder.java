/*
 * Takes a snapshot of an AdViewBuilder: the constructor copies each size, margin and layout value
 * through the builder's static getters into final int fields, so later changes to the builder do
 * not reach an existing holder. Only adView is non-final and can be reassigned after construction,
 * and because it is a reference, it still points to the same View object as the builder. O0Oooo is
 * the single native method.
 */
package com.ad.sdk.data;

import android.support.util.zKCHeYP;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 广告信息持有类
 */
public class AdInfoHolder {

    /** 广告布局 */
    public final int layoutId;
    /** LOGO距离图片上边距 */
    public final int logoMarginTop;
    /** 描述字体大小 */
    public final int descTextSize;
    /** 按钮高度 */
    public final int buttonHeight;
    /** 图片高度 */
    public final int imageHeight;
    /** 标题字体大小 */
    public final int titleTextSize;
    /** 广告距离顶部边距 */
    public final int adMarginTop;
    /** 图片宽度 */
    public final int imageWidth;
    /** 广告视图 */
    public View adView;
    /** 按钮宽度 */
    public final int buttonWidth;
    /** logo距离图片左边距 */
    public final int logoMarginLeft;
    /** 广告距离左边边距 */
    public final int adMarginLeft;

    static {
        zKCHeYP.classes3Init0(671);
    }

    /**
     * Copies all twelve builder values. layoutId is always 0, because the builder's only
     * constructor fixes it at 0, and any builder int left unset comes through as 0; an imageWidth
     * of 320 set on the builder becomes 320 here. A null builder throws NullPointerException at
     * the first getter.
     */
    public AdInfoHolder(@NonNull AdViewBuilder adViewBuilder) {
        layoutId = AdViewBuilder.getLayoutId(adViewBuilder);
        logoMarginTop = AdViewBuilder.getLogoMarginTop(adViewBuilder);
        descTextSize = AdViewBuilder.getDescTextSize(adViewBuilder);
        buttonHeight = AdViewBuilder.getButtonHeight(adViewBuilder);
        imageHeight = AdViewBuilder.getImageHeight(adViewBuilder);
        titleTextSize = AdViewBuilder.getTitleTextSize(adViewBuilder);
        adMarginTop = AdViewBuilder.getAdMarginTop(adViewBuilder);
        imageWidth = AdViewBuilder.getImageWidth(adViewBuilder);
        adView = AdViewBuilder.getView(adViewBuilder);
        buttonWidth = AdViewBuilder.getButtonWidth(adViewBuilder);
        logoMarginLeft = AdViewBuilder.getLogoMarginLeft(adViewBuilder);
        adMarginLeft = AdViewBuilder.getAdMarginLeft(adViewBuilder);
    }

    public native View O0Oooo();

}
