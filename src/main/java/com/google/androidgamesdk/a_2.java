package com.google.androidgamesdk;

import android.view.Choreographer;

/**
 * Posts the frame callback on the Choreographer of the thread it runs on.
 */
final class a_2 implements Runnable {
  final ChoreographerCallback a;

  public a_2(ChoreographerCallback callback) {
    this.a = callback;
  }

  @Override
  public final void run() {
    // Choreographer.getInstance requires a Looper on the current thread, so this must run on a
    // Looper thread.
    Choreographer.getInstance().postFrameCallback(a);
  }
}
