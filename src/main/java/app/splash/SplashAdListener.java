/*
 * Receives splash ad callbacks. SplashAd's event dispatcher invokes each method for one event
 * type, passing an error, timestamp or countdown value.
 */
package app.splash;

import app.common.AdError;

public interface SplashAdListener {
    // 广告加载成功回调
    void onADLoaded(long expireTimestamp);

    // 广告展示回调
    void onADPresent();

    // 广告关闭回调
    void onADDismissed();

    // 无广告或发生错误回调
    void onNoAD(AdError adError);

    // 广告点击回调
    void onADClicked();

    // 广告曝光回调
    void onADExposure();

    // 广告展示倒计时回调
    void onADTick(long millisUntilFinished);
}
