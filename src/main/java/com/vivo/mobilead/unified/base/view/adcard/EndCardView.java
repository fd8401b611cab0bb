package com.vivo.mobilead.unified.base.view.adcard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainCallback;
import com.vivo.mobilead.unified.base.callback.RewardVideoCallback;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The bar over a template reward video: the countdown to the reward, the mute and close buttons, the
 * advertised app's name, and the retain dialog that asks before the reward is given up.
 */
public class EndCardView extends RelativeLayout {
    private TextView countdownView;
    private TextView muteView;
    private TextView closeView;
    private TextView appInfoView;
    private RewardVideoCallback callback;
    private InteractiveRetainCallback retainCallback;
    private DialogInterface.OnShowListener retainShowListener;
    private AdModel adModel;
    private String posId;
    private String retainText;
    private boolean muted;
    private long dspLongKey;

    public EndCardView(Context context) {
        super(context);
    }

    /** Makes the bar's views. */
    public void init(Context context) {
        countdownView = new TextView(context);
        muteView = new TextView(context);
        closeView = new TextView(context);
        closeView.setVisibility(View.GONE);
        appInfoView = new TextView(context);
        appInfoView.setVisibility(View.GONE);
        muteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setMuteUi(!muted);
                if (callback != null) {
                    callback.onMuteToggle();
                }
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onCloseClick();
                }
            }
        });
    }

    /** Lays the bar out along the top (the countdown and mute at the left, close at the right) and the app at the bottom. */
    public void setupLayout(Context context, int style) {
        int margin = DensityUtils.dip2px(context, 16);
        LinearLayout left = new LinearLayout(context);
        left.addView(countdownView);
        left.addView(muteView);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.setMargins(margin, margin, margin, margin);
        addView(left, leftParams);
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.setMargins(margin, margin, margin, margin);
        addView(closeView, closeParams);
        LayoutParams appParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        appParams.addRule(ALIGN_PARENT_BOTTOM);
        appParams.setMargins(margin, margin, margin, margin);
        addView(appInfoView, appParams);
    }

    /** Shows the mute button's state (selected when muted). */
    public void setMuteUi(boolean muted) {
        this.muted = muted;
        muteView.setSelected(muted);
    }

    public void bindData(AdModel adModel, RewardVideoCallback callback) {
        this.adModel = adModel;
        this.callback = callback;
    }

    public void bindPosId(String posId) {
        this.posId = posId;
    }

    /** The retain dialog's message. */
    public void setRetainText(String retainText) {
        this.retainText = retainText;
    }

    /** Shows the advertised app's name. */
    public void showAppInfo(String posId) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        if (appInfo != null) {
            appInfoView.setText(appInfo.getAppTitle());
            appInfoView.setVisibility(View.VISIBLE);
        }
    }

    public boolean hasAppInfo() {
        return adModel != null && adModel.getAppInfo() != null;
    }

    /** 1 when the app's info is shown, else 0. */
    public int getIconStatus() {
        return appInfoView.getVisibility() == View.VISIBLE ? 1 : 0;
    }

    /** Seconds left to the reward. */
    public void updateCountdown(int totalSeconds, int elapsedSeconds) {
        countdownView.setText(String.valueOf(Math.max(0, totalSeconds - elapsedSeconds)));
    }

    /** The reward is earned: no more countdown, and the screen may close. */
    public void onRewardReached() {
        countdownView.setText("");
        showCloseButton();
    }

    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    /** Asks whether to leave before the reward: continue goes on, leave closes, the ad's button opens the ad. */
    public void showRetainDialog() {
        if (callback != null) {
            callback.onPauseRequest();
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setMessage(retainText)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onContinue();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retainCallback != null) {
                            retainCallback.onRetainClick(new AdClickInfo(), 504);
                        } else if (callback != null) {
                            callback.onCloseRequest();
                        }
                    }
                })
                .setNeutralButton(hasAppInfo() ? adModel.getAppInfo().getAppTitle() : "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (retainCallback != null) {
                            retainCallback.onRetainClick(new AdClickInfo(), 503);
                        }
                    }
                })
                .setCancelable(false)
                .create();
        dialog.setOnShowListener(retainShowListener);
        dialog.show();
    }

    public void setInteractiveRetainClickListener(InteractiveRetainCallback retainCallback) {
        this.retainCallback = retainCallback;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener retainShowListener) {
        this.retainShowListener = retainShowListener;
    }

    /** The time the DSP's exposure was started under (the key of its task). */
    public void setDSPLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }
}
