package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.thread.SafeRunnable;

/** Drops a finished load from the loader's running tasks. */
class CompleteRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    CompleteRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(runnable.url);
    }
}
