/*
 * Contract that a reward ad's layout fulfils for its player. The player feeds it app details,
 * images, texts, scores and the ad model, wires its click, close and action callbacks, and tells
 * it when it is shown, hidden or closed and when the state changes. In return the layout exposes
 * its root view and the end card's action button. Only the signatures are fixed here; what each
 * call draws is left to the implementation.
 */
package com.vivo.ad.appinfo;

import android.graphics.Bitmap;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.AdActionCallback;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.card.ClickHandler;

import java.io.File;

/** What a reward ad's layout offers its player: the app info, the end card and the slide mask. */
public interface RewardCardLayout {
    void onStateChanged();

    /**
     * Takes three strings by position; the interface fixes no meaning for each.
     */
    void setAppInfo(String first, String second, String third);

    void onFileReceived(byte[] imgBytes, File file);

    View getView();

    void setDesc(String desc);

    void showCard();

    void hideCard();

    void setBg(Bitmap icon);

    void setIcon(Bitmap icon);

    void setTitle(String title);

    void setScoreState(boolean scoreState);

    void setScore(float score);

    void setAppSize(long appSize);

    void setDownloadCount(String count);

    void setRewardText(String rewardText);

    /**
     * Receives the whole ad model rather than a string, so the label is derived by the
     * implementation.
     */
    void setBtnText(AdModel videoAdModel);

    void setBgClick(ClickCallback clickCallback);

    void setBtnClick(ClickCallback clickCallback);

    void setCloseClick(View.OnClickListener listener);

    void bindAdWithFlag(AdModel videoAdModel, boolean canCloseAfterCountdown, String materialUrl);

    void bindAd(AdModel videoAdModel, String materialUrl);

    void setCallbacks(AdActionCallback callback, ClickHandler handler);

    void setScene(int scene);

    View getRewardEndingCardActionButton();

    void onShow();

    void onHide();

    void onClose();
}
