package com.google.androidgamesdk;

import android.view.Choreographer;

/**
 * Posts the frame callback on the Choreographer of the thread it runs on.
 */
final class FrameCallbackPoster implements Runnable {
  final ChoreographerCallback callback;

  public FrameCallbackPoster(ChoreographerCallback callback) {
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Choreographer.getInstance requires a Looper on the current thread, so this must run on a
    // Looper thread.
    Choreographer.getInstance().postFrameCallback(callback);
  }
}
