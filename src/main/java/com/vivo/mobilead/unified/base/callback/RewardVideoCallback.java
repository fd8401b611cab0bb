package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** What the reward video's end card asks of its screen. */
public interface RewardVideoCallback {
    void onResumeRequest();

    void onPauseRequest();

    void onCloseClick();

    void onMuteToggle();

    void onCloseRequest();

    void onContinue();

    void onAdClick(AdClickInfo clickInfo);

    void onButtonClick(AdClickInfo clickInfo);

    void onVideoComplete();
}
