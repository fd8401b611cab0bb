/*
 * Writes a display mode id straight into the preferredDisplayModeId field of the given window
 * layout params, without applying them to any window.
 */
package com.google.androidgamesdk;

import android.view.WindowManager;

public final class LayoutParamsCompat {
  public static void setPreferredDisplayModeId(
          WindowManager.LayoutParams layoutParams, int displayModeId) {
    layoutParams.preferredDisplayModeId = displayModeId;
  }
}
