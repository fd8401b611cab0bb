package com.ad.sdk.data;

import android.view.View;

/**
 * 广告视图点击事件监听
 */
public interface AdViewClickListener {

    /**
     * 参数：pAdAction-广告行为，pClickView-点击View对象
     */
    public void onClick(AdAction pAdAction, View pClickView);
}
