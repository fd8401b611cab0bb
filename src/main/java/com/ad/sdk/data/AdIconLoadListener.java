package com.ad.sdk.data;

import android.graphics.Bitmap;

/**
 * 广告Icon加载事件监听
 */
public interface AdIconLoadListener {

    /**
     * 广告Icon加载成功的回调
     * 参数：pBitmap-加载成功的Icon
     */
    public void onIconLoadSuccess(Bitmap pBitmap);
}
