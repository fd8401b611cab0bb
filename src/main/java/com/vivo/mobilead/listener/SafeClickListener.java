package com.vivo.mobilead.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that ignores a second click within half a second of the first. */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500L;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    public abstract void onSafeClick(View view);
}
