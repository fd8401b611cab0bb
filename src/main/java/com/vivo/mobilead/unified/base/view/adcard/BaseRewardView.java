/*
 * Base for the template reward screens. Subclasses implement the setup and lifecycle calls its
 * owner makes, and this class turns a tap anywhere on the screen into an ad click.
 * dispatchTouchEvent records the last release point in four fields, and the click listener set by
 * bindClickArea reads them back, so the click info carries where the finger was lifted.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** Base of the reward video screens drawn from a template: what their owner calls, and a whole-screen click. */
public abstract class BaseRewardView extends RelativeLayout {
    protected final Context context;
    private int rawX;
    private int rawY;
    private int localX;
    private int localY;

    public BaseRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void initView();

    public abstract void setMute(boolean mute);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void loadAd(AdModel adItem, BackUrlInfo backUrlInfo, String posId, int sceneType, int sourceType, boolean muted);

    public abstract void pause2();

    public abstract void resume3();

    public abstract void release2();

    public abstract void refreshRetainText();

    /** When clickable, a tap anywhere on the screen reaches the callback with its touch point; else taps are not taken. */
    protected void bindClickArea(AdModel adModel, boolean clickable, final ClickCallback callback) {
        // When the screen is not clickable or there is no callback, the listener is cleared and
        // clicking is turned off, so a later call can undo an earlier binding.
        if (!clickable || callback == null) {
            setOnClickListener(null);
            setClickable(false);
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The point is the one stored at the last release. A click made without a touch
                // gets zeros or the previous tap's point.
                callback.onClick(view, AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.AD_VIEW));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the release is stored. It is recorded before the event is passed on, so the fields
        // hold this tap by the time the click listener runs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
