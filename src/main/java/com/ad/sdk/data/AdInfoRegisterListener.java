/*
 * Callback that takes an AdInfoHolder, the views to register and FrameLayout parameters, in the
 * same order as one of AdData's registerView overloads.
 */
package com.ad.sdk.data;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * 广告视图注册监听
 */
public interface AdInfoRegisterListener {

    public void registerAd(AdInfoHolder adInfoHolder, List<View> registerViewList, FrameLayout.LayoutParams layoutParams);
}
