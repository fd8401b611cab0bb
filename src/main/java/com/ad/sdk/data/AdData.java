/*
 * Base holder for one ad's display data: text fields, an image URL list, bitmaps, a media view, an
 * AdModel parameter object, extra info and several listener slots, all kept in protected fields
 * that subclasses such as NativeAd can reach. Every getter, setter, registration and teardown
 * method is native; the only Java logic is the two constructors, one of which stores the AdModel.
 * The registerView overloads accept either a root ViewGroup or an AdInfoHolder, together with the
 * clickable views and layout parameters, matching the AdRegisterListener and
 * AdInfoRegisterListener callback signatures.
 */
package com.ad.sdk.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.model.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdData {

    /**
     * All four render-type constants hold null, so they are equal to each other and to a
     * renderType that has never been set.
     */
    public static final String Ad_Render_Type_Video = null;
    public static final String Ad_Render_Type_SignleImg = null;
    public static final String Ad_Render_Type_GroupImgs = null;
    public static final String Ad_Render_Type_Model = null;

    //--广告信息
    protected Object data;

    //--广告渲染类型
    protected String renderType;
    //--广告版本
    protected String adVersion;
    //--广告企业名称
    protected String adCompany;
    //--广告名称
    protected String adName;
    //--广告域名
    protected String mAdDomain;
    //--广告warning
    protected String mAdWarning;
    //--广告源别名
    protected String mAdFrom;
    //--广告源
    protected String mAdSource;

    //标题
    protected String mTitle;
    //描述
    protected String mDesc;
    //按钮文字
    protected String mButtonText;
    //图片链接
    protected String mIconUrl;
    //图片链接
    protected List<String> mImageList = new ArrayList<>();
    //ICON
    protected Bitmap mLogoBitmap;
    //大图
    protected Bitmap bigBitmap;
    //--注册视图
    protected AdRegisterListener mRegisterListener;

    //注册信息流类型的view
    protected AdInfoRegisterListener mRegisterViewListener;

    /**
     * The listener fields start null, and the Java constructors never assign them.
     */
    protected AdDownloadListener mDownloadListener;

    protected AdIconLoadListener mIconLoadSuccessListener;

    //--参数对象
    protected AdModel mADParam;

    //--媒体View
    protected View mediaView;

    protected String mPackageName;

    protected AdVideoListener mMediaListener;

    //--广告实现扩展信息
    protected HashMap extInfo;

    //--开发者View 点击事件实现接口
    protected AdViewClickListener mRegisterViewClickListener;

    static {
        zKCHeYP.classes3Init0(787);
    }

    /**
     * Leaves mADParam and every other field at its default, with mImageList as an empty list
     * rather than null.
     */
    public AdData() {

    }

    /**
     * The context is accepted but not stored; only adParam is kept, and NativeAd forwards both
     * arguments through super.
     */
    public AdData(Context context, AdModel adParam) {
        mADParam = adParam;
    }

    public native AdModel getADParam();

    public native View getMediaView();

    //--广告域名
    public native String getAdDomain();

    //--重要信息提示
    public native String getAdWarning();

    //--广告源别名
    public native String getAdFrom();

    //--广告源
    public native String getAdSource();

    //--广告厂商名称
    public native String getAdCompany();

    //--广告名称
    public native String getAdName();

    //--广告版本
    public native String getAdVersion();

    //--广告渲染类型
    public native String getRenderType();

    //--广告标题
    public native String getTitle();

    //--广告描述
    public native String getDesc();

    public native String getButtonText();

    //--广告图标链接地址
    public native String getIconUrl();

    //--广告logo
    public native Bitmap getAdLogo();

    //--广告素材列表
    public native List<String> getImageList();

    public native Bitmap getBigBitmap();

    public native void setAdCompany(String adCompany);

    public native void setAdFrom(String adFrom);

    public native void setAdSource(String adSource);

    public native void setAdName(String adName);

    public native void setAdDomain(String adDomain);

    public native void setAdVersion(String adVersion);

    public native void setAdWarning(String mAdWarning);

    //--注册点击事件
    public native void registerView(ViewGroup adRootView, List<View> pRegisterList, FrameLayout.LayoutParams pLayoutParams);

    /**
     * When called with a FrameLayout.LayoutParams argument, or a null literal, Java picks the
     * FrameLayout overload above as the more specific match; this one receives other
     * ViewGroup.LayoutParams types such as MarginLayoutParams.
     */
    public native void registerView(ViewGroup adRootView, List<View> pRegisterList, ViewGroup.LayoutParams adParams);

    /**
     * Registers through an AdInfoHolder instead of a root ViewGroup; the holder carries the view
     * and the size values copied from an AdViewBuilder.
     */
    public native void registerView(AdInfoHolder adViewHolder, List<View> pRegisterList, FrameLayout.LayoutParams pLayoutParams);

    //--媒体事件
    public native void setMediaListener(AdVideoListener videoListener);

    public native void setDownloadListener(AdDownloadListener downloadListener);

    public native void setIconLoadSuccessListener(AdIconLoadListener iconLoadSuccessListener);

    public native void setBigBitmap(Bitmap bitmap);

    //--销毁释放
    public native void destory();

    /**
     * Has the same (AdAction, View) parameters as AdViewClickListener.onClick, the type of the
     * mRegisterViewClickListener field.
     */
    public native void onViewClick(AdAction action, View clickView);
}
