package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.util.AdTypeUtil;

/**
 * A card ad: a subclass renders the ad into it. It records where it was touched (downX/downY, upX/upY)
 * and hands clicks on the card, its widgets and its close button to the card's callback.
 */
public abstract class BaseCardView extends FrameLayout {
    /** Gets a card's clicks and its end of rendering. */
    public interface CardCallback {
        void onAdClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onWidgetClick(View view, AdModel adModel, AdClickInfo clickInfo);

        void onCloseClick();

        void onRenderFinished(View view, AdModel adModel);
    }

    protected CardCallback adCallback;
    /** The callback of a render still in progress; a subclass drops it once the card is rendered. */
    protected CardCallback renderListener;
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected View clickArea;
    /** Where the ad was requested from, for the download button's reports. */
    protected String adSource;

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void render(AdModel model, int style);

    public void setCardCallback(CardCallback adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    protected void onRenderFinished(View view, AdModel model) {
        if (adCallback != null) {
            adCallback.onRenderFinished(view, model);
        }
    }

    protected String getAdDescription(AdModel model) {
        return AdTypeUtil.getDescription(model);
    }
}
