package com.ad.sdk.data;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 广告视图注册监听
 */
public interface AdRegisterListener {

    /**
     * @param pParentView 需要添加的广告父布局
     * @param pRegisterList 广告按钮集合
     * @param pLayoutParams 控件参数
     */
    public void registerAd(ViewGroup pParentView, List<View> pRegisterList, FrameLayout.LayoutParams pLayoutParams);
}
