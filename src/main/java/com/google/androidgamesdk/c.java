package com.google.androidgamesdk;

import android.view.Window;
import android.view.WindowManager;

/**
 * Applies the preferred display mode id to the window of the manager's activity.
 */
final class c implements Runnable {
  final SwappyDisplayManager b;
  final int a;

  public c(SwappyDisplayManager manager, int displayModeId) {
    this.b = manager;
    this.a = displayModeId;
  }

  @Override
  public final void run() {
    Window window = SwappyDisplayManager.O0Oooo(b).getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    Oo0O0o_2.O0Oooo(params, a);
    // Editing the returned params is not enough, because setAttributes is what makes the window
    // apply the new mode.
    window.setAttributes(params);
  }
}
