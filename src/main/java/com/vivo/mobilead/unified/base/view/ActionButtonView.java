package com.vivo.mobilead.unified.base.view;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.DensityUtils;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

/** The ad's action button: an AdButtonView that keeps the state it was clicked in. */
public abstract class ActionButtonView extends AdButtonView {
    /** The button's state (e.g. install, open) at the last click. */
    protected int clickState;

    public ActionButtonView(Context context) {
        super(context);
    }

    public ActionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnAWClickListener(ClickCallback callback) {
        this.clickListener = callback;
    }

    /** Keeps the state the button was clicked in and shows the button as pressed in it. */
    protected void applyClickState(int state) {
        this.clickState = state;
        setSelected(true);
    }

    private boolean wideStyle;
    private boolean scrollClickEnabled = true;

    /** Shows the action that fits the ad (open, download or details). */
    public void setText(AdModel adModel) {
        setText(AdTypeUtil.getActionText(getContext(), adModel));
    }

    /** Back to the state before any click. */
    public void reset() {
        clickState = 0;
        setSelected(false);
    }

    /** Redraws the button after its text or state changed. */
    public void refresh() {
        setSelected(false);
        invalidate();
    }

    /** The wider button used on wide screens. */
    public void useWideStyle() {
        wideStyle = true;
        setMinWidth(DensityUtils.dip2px(getContext(), 280.0F));
    }

    public void useNormalStyle() {
        wideStyle = false;
        setMinWidth(DensityUtils.dip2px(getContext(), 200.0F));
    }

    /** Whether a touch that scrolls still counts as a click. */
    public void setScrollClcikEnable(boolean enabled) {
        this.scrollClickEnabled = enabled;
    }

    /** The button's look: white text, centred, on a rounded blue background. */
    public void initStyle() {
        setTextColor(0xFFFFFFFF);
        setTextSize(16);
        setGravity(android.view.Gravity.CENTER);
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setColor(0xFF2A72FF);
        background.setCornerRadius(com.vivo.mobilead.util.DensityUtils.dip2px(getContext(), 24));
        setBackground(background);
    }
}
