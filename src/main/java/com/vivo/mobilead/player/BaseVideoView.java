package com.vivo.mobilead.player;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;

/**
 * A video ad's view: builds its content in initView(), shows a loading view until playback
 * starts, and tells a MediaCallback how the video plays.
 */
public abstract class BaseVideoView extends RelativeLayout {

    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        initView();
    }

    /** Called at the end of initView: puts the loading view on top, centred. */
    protected void onViewCreated() {
        loadingView = new ProgressBar(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loadingView, params);
    }

    public abstract void initView();

    public abstract void setAdModel(AdModel adModel);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract void setOnTouchListenerIntercept(boolean interceptClick);

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();
}
