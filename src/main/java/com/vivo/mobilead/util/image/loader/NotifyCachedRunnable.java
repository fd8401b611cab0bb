package com.vivo.mobilead.util.image.loader;

import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.thread.SafeRunnable;

/** Joins a callback to a load of the same url that is already running, or loads again once it is done. */
class NotifyCachedRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;

    NotifyCachedRunnable(ImageLoadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(runnable.url);
        if (task != null) {
            task.addCallback(runnable.callback);
        } else {
            ThreadPool.execute(new ImageLoadRunnable(runnable.imageLoader, runnable.url, runnable.callback));
        }
    }
}
