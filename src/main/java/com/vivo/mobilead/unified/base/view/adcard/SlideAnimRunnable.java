/*
 * Runs a 1200 ms slide animation on the view that AdAnimationHost.getAnimatedView returns for the
 * starter's host, and registers a SlideEndListener holding this runnable for the animator's
 * events.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.animation.ObjectAnimator;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.ClockUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

class SlideAnimRunnable extends SafeRunnable {

    final AdAnimationHost.AnimStarter starter;

    public SlideAnimRunnable(AdAnimationHost.AnimStarter starter) {
        this.starter = starter;
    }

    @Override
    public void safelyRun() {
        // Both orientations end 80 dp in the negative direction. Landscape starts at 0 and
        // portrait at 51 dp, so in portrait the view travels 131 dp. If dip2px turns 80 dp into
        // 160 px and 51 dp into 102 px, the values are {0, -160} or {102, -160}.
        float endOffset = -DensityUtils.dip2px(starter.context, 80);
        ObjectAnimator animator;
        // Each branch animates a property whose name is resolved by its own decoding call.
        if (ClockUtil.isLandscape(starter.context)) {
            final float[] values = new float[]{0, endOffset};
            animator = ObjectAnimator.ofFloat(AdAnimationHost.getAnimatedView(starter.host), HexDecryptUtils.decrypt(new byte[]{}, 225), values);
        } else {
            final float startOffset = DensityUtils.dip2px(starter.context, 51);
            final float[] values = new float[]{startOffset, endOffset};
            animator = ObjectAnimator.ofFloat(AdAnimationHost.getAnimatedView(starter.host), Base64DecryptUtils.decrypt(new byte[]{}, 186), values);
        }
        animator.addListener(new SlideEndListener(this));
        animator.setDuration(1200);
        animator.start();
    }
}
