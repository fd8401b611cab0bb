package com.vivo.mobilead.unified.base.view.hint;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A layer over a feed card that plays a hint animation (shake, scroll) around the card's content. */
public abstract class AnimatedHintBase extends FrameLayout {
    protected Animator.AnimatorListener listener;
    protected boolean animationEnable = true;

    public AnimatedHintBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedHintBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void startAnimations();

    public abstract void stopAnimations();

    public abstract void setAnimatorListener(Animator.AnimatorListener listener);

    /** Puts the card's content inside the hint. */
    public void addContentView(View view) {
        addView(view);
    }

    public void setAnimationEnable(boolean enable) {
        this.animationEnable = enable;
    }
}
