package com.ad.sdk.data;

/**
 * 广告APP下载事件监听
 */
public interface AdDownloadListener {

    /**
     * 广告APP安装完成的回调
     */
    public void appInstalled();

    /**
     * 广告下载完成的回调
     */
    public void downloadFinished();

    /**
     * 广告下载进度的回调
     */
    public void downloadActive(int progress);

    /**
     * 广告下载失败的回调
     * 参数： errCode-错误码，errMes-错误信息
     */
    public void downloadFailed(int errCode, String errMes);
}
