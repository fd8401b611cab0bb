/*
 * Stacks two framed image layers and animates them apart to hint at a shake. buildViews must run
 * with scale already set; it adds the front layer first and the back layer second, so the back
 * layer draws on top and also hosts the content passed to addContentView. startAnimations animates
 * a float property of the back layer from 0 to 5 and of the front layer from 0 to -5, and it does
 * nothing while running or when the front layer's rotation is already ±5. Only the first animator
 * reports to the stored listener, and disabling animation sets the duration to 0 before starting.
 */
package com.vivo.mobilead.unified.base.view.hint;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;

public class ShakeHintView extends AnimatedHintBase {

    private ObjectAnimator firstAnimator;
    private ObjectAnimator secondAnimator;

    private FrameLayout frontLayout;
    private FrameLayout backLayout;
    /**
     * Size multiplier from the constructor; every size in buildViews and addContentView is a dp
     * value multiplied by it.
     */
    private float scale;
    /**
     * Milliseconds for both animators; setAnimationEnable(false) sets it to 0.
     */
    private int duration = 200;

    public ShakeHintView(Context context, float scale) {
        this(context, null);
        // Set before buildViews, which reads it; the two-argument constructor alone builds no
        // layers, so addContentView then does nothing.
        this.scale = scale;
        buildViews();
    }

    public ShakeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap scaleBitmap(Bitmap origin, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Returns a new bitmap of the original size times scale, with filtering on for smoother
        // scaling.
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), matrix, true);
    }

    private void buildViews() {
        // At scale 1 both layers hold a 268 by 479.3 dp image with 24 dp of padding on every side.
        int frontMargin = DensityUtils.dip2px(getContext(), 24 * scale);
        int frontWidth = DensityUtils.dip2px(getContext(), 268 * scale);
        int frontHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(frontWidth, frontHeight);
        frontLayout = new FrameLayout(getContext());
        Bitmap frontBitmap = DrawableUtils.getBitmap(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 223));
        frontBitmap = scaleBitmap(frontBitmap, scale);
        ImageView frontImage = new ImageView(getContext());
        frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImage.setImageBitmap(frontBitmap);
        frontLayout.addView(frontImage);
        frontImage.setLayoutParams(layoutParams);
        frontLayout.setPadding(frontMargin, frontMargin, frontMargin, frontMargin);
        addView(frontLayout);
        Bitmap backBitmap = DrawableUtils.getBitmap(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 94));
        backBitmap = scaleBitmap(backBitmap, scale);
        int backWidth = DensityUtils.dip2px(getContext(), 268 * scale);
        int backHeight = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams cLayoutParams = new FrameLayout.LayoutParams(backWidth, backHeight);
        backLayout = new FrameLayout(getContext());
        ImageView cImage = new ImageView(getContext());
        cImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cImage.setImageBitmap(backBitmap);
        backLayout.addView(cImage);
        cImage.setLayoutParams(cLayoutParams);
        backLayout.setPadding(frontMargin, frontMargin, frontMargin, frontMargin);
        addView(backLayout);
    }

    @Override
    public void addContentView(View view) {
        if (null != backLayout && null != view) {
            // At scale 1 the content gets 35.6 dp of space above and below inside the back layer.
            int contentViewMargin = DensityUtils.dip2px(getContext(), 35.6f * scale);
            FrameLayout lp = new FrameLayout(getContext());
            lp.addView(view);
            lp.setPadding(0, contentViewMargin, 0, contentViewMargin);
            backLayout.addView(lp);
        }
    }

    @Override
    public void startAnimations() {
        if (null != firstAnimator && firstAnimator.isStarted()) {
            return;
        }
        // Only start when the front layout is present and not already rotated
        if (null == frontLayout || frontLayout.getRotation() == 5) {
            return;
        }
        if (frontLayout.getRotation() == -5) {
            return;
        }
        // Both layers are given hardware layers before their animators start.
        backLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        firstAnimator = ObjectAnimator.ofFloat(
                backLayout,
                HexDecryptUtils.decrypt(new byte[]{}, 245),
                0,
                5
        );
        firstAnimator.setDuration(duration);
        // Only the first animator gets the listener; both use the same duration, so its end event
        // also marks the end of the second.
        firstAnimator.addListener(listener);
        frontLayout.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        secondAnimator = ObjectAnimator.ofFloat(
                frontLayout,
                Base64DecryptUtils.decrypt(new byte[]{}, 224),
                0,
                -5
        );
        secondAnimator.setDuration(duration);
        firstAnimator.start();
        secondAnimator.start();
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener l) {
        this.listener = l;
    }

    @Override
    public void stopAnimations() {
        if (null != firstAnimator) {
            firstAnimator.cancel();
            // The listener is removed only from the first animator, the only one it was added to.
            firstAnimator.removeListener(listener);
        }
        if (null != secondAnimator) {
            secondAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean enable) {
        super.setAnimationEnable(enable);
        if (!enable) {
            // With a zero duration the animators jump to their end values, so the listener still
            // gets an end event; startAnimations exits early if they have already run or are
            // running.
            duration = 0;
            startAnimations();
        }
    }
}
