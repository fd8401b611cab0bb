package com.google.androidgamesdk;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

/**
 * Frame pacing's frame callback: records each frame's time and is posted again from its looper.
 */
public class ChoreographerCallback implements Choreographer.FrameCallback {
    public final Handler handler;
    public volatile long lastFrameTimeNanos;

    public ChoreographerCallback(Looper looper) {
        handler = new Handler(looper);
    }

    public void postFrameCallback() {
        handler.post(new FrameCallbackPoster(this));
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        lastFrameTimeNanos = frameTimeNanos;
    }
}
