/*
 * Callback with one no-argument method, onAdClick, for click notification.
 */
package com.ad.sdk.data;

/**
 * 广告点击事件监听
 */
public interface AdClickCallback {

    public void onAdClick();
}
