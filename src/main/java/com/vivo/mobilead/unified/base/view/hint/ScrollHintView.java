/*
 * Reveals its children like an unrolling scroll. draw clips the canvas to a full-width horizontal
 * band whose height grows with progress, paints a scroll background and the children inside it,
 * and draws an edge drawable along the band's top and bottom. startAnimations animates progress
 * from its current value to 1 over 200 ms, and each update calls setProgress, which redraws. The
 * listener stored by setAnimatorListener gets the animator's events, and disabling animation sets
 * progress to 1 straight away.
 */
package com.vivo.mobilead.unified.base.view.hint;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobad.R;
import com.vivo.mobilead.unified.base.annotation.FloatRange;
import com.vivo.mobilead.util.DrawableUtils;

public class ScrollHintView extends AnimatedHintBase {

    private final Rect clipRect = new Rect();
    /**
     * 0 shows only the narrow middle band, 1 shows the full height; values in between come from
     * the animator.
     */
    private float progress = 0;
    private ValueAnimator progressAnimator;
    private final Drawable edgeDrawable;
    private final Drawable scrollDrawable;

    public ScrollHintView(Context context) {
        this(context, null);
    }

    public ScrollHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        edgeDrawable = DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 197));
        scrollDrawable = getResources().getDrawable(R.drawable.bg_novel_scroll);
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void drawScrollBackground(Canvas canvas) {
        // Insets the scroll background by 5% of the width on each side.
        int margin = (int) (getWidth() * 0.05);
        scrollDrawable.setBounds(margin, 0, getWidth() - margin, getHeight());
        scrollDrawable.draw(canvas);
    }

    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.getSaveCount();
        int hpadding = getHeight() >> 1;
        int wPadding = getWidth();
        int vPadding = (int) (wPadding * 0.06f);
        // The clip opens from a band around the middle to the full height as progress reaches 1
        float distance = hpadding - vPadding;
        // Example with a 300 by 400 view: hpadding 200, vPadding 18, distance 182; at progress 0
        // the clip runs from 182 to 218, which is just room for the two edges, and at progress 1
        // it runs from 0 to 400.
        clipRect.top = (int) ((1 - progress) * distance);
        clipRect.bottom = (int) (hpadding + vPadding + distance * progress);
        clipRect.left = 0;
        clipRect.right = wPadding;
        canvas.clipRect(clipRect);
        drawScrollBackground(canvas);
        // Children are drawn after the background and inside the clip, and the edges are drawn
        // last so they sit on top.
        super.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.top, clipRect.right, clipRect.top + vPadding);
        edgeDrawable.draw(canvas);
        edgeDrawable.setBounds(clipRect.left, clipRect.bottom - vPadding, clipRect.right, clipRect.bottom);
        edgeDrawable.draw(canvas);
        // Restores the saved count, which removes the clip before later drawing.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void startAnimations() {
        // A running animator is not restarted, and once progress reaches 1 no new one is made.
        if (null != progressAnimator && progressAnimator.isStarted()) {
            return;
        }
        if (progress < 1) {
            progressAnimator = ValueAnimator.ofFloat(progress, 1);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setProgress((Float) animation.getAnimatedValue());
                }
            });
            progressAnimator.addListener(listener);
            Path path = new Path();
            // The curve starts slowly and eases into the end value.
            path.cubicTo(0, 0, .5f, .78f, 1, 1);
            progressAnimator.setInterpolator(new PathInterpolator(path));
            progressAnimator.setDuration(200);
            progressAnimator.start();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.listener = listener;
        if (null != progressAnimator) {
            // Attaching the listener to an animator that already exists means a listener set after
            // start still receives its end event.
            progressAnimator.addListener(listener);
        }
    }


    @Override
    public void stopAnimations() {
        if (null != progressAnimator) {
            progressAnimator.cancel();
            progressAnimator.removeListener(listener);
            progressAnimator = null;
        }
    }

    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // Jumping to 1 shows the whole content at once without running the animator.
            setProgress(1f);
        }
    }
}
