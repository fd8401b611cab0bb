package com.ad.sdk.data;

/**
 * 广告视频播放事件监听
 */
public interface AdVideoListener {

    /** 视频加载成功的回调 */
    public void onVideoLoad();

    /**
     * 视频加载失败的回调
     * 参数： i-失败的错误码，errMes-失败的错误信息
     */
    public void onVideoError(int i, String errMes);

    /** 视频广告开始播放的回调 */
    public void onVideoAdStartPlay();

    /** 视频广告暂停播放的回调 */
    public void onVideoAdPaused();

    /** 视频广告继续播放的回调 */
    public void onVideoAdContinuePlay();

    /**
     * 视频广告播放进度的回调
     * 参数： playTime-已经播放的时长，totalTime-素材的总时长
     */
    public void onProgressUpdate(long playTime, long totalTime);

    /** 视频广告播放完成的回调 */
    public void onVideoAdComplete();

}
