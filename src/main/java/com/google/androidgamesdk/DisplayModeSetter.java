/*
 * Runnable that, when run, fetches the activity through the static
 * SwappyDisplayManager.getActivity call and writes displayModeId into that activity window's
 * layout params through LayoutParamsCompat.
 */
package com.google.androidgamesdk;

import android.view.Window;
import android.view.WindowManager;

/**
 * Applies the preferred display mode id to the window of the manager's activity.
 */
final class DisplayModeSetter implements Runnable {
  final SwappyDisplayManager manager;
  final int displayModeId;

  public DisplayModeSetter(SwappyDisplayManager manager, int displayModeId) {
    this.manager = manager;
    this.displayModeId = displayModeId;
  }

  @Override
  public final void run() {
    Window window = SwappyDisplayManager.getActivity(manager).getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    LayoutParamsCompat.setPreferredDisplayModeId(params, displayModeId);
    // Assigning the params back is the step that pushes the changed attributes to the window,
    // because editing the object returned by getAttributes does not apply them on its own.
    window.setAttributes(params);
  }
}
