package com.vivo.mobilead.unified.base.view.adcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Runs the slide hint again a moment after it ended, while its view is shown. */
class SlideEndListener extends AnimatorListenerAdapter {
    private final SlideAnimRunnable runnable;

    SlideEndListener(SlideAnimRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = AdAnimationHost.getAnimatedView(runnable.starter.host);
        if (view != null && view.isShown()) {
            view.postDelayed(runnable, 1000);
        }
    }
}
