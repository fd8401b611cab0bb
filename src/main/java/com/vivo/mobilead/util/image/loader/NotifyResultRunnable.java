/*
 * Delivers one load result to the runnable's callback. A non-null bitmap goes to onBitmapLoaded;
 * otherwise the bytes and the file, either of which may be null, go to onFileLoaded.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

/** Hands a result found in the cache to the callback. */
class NotifyResultRunnable extends SafeRunnable {
    private final ImageLoadRunnable runnable;
    private final byte[] bytes;
    private final File file;
    private final Bitmap bitmap;

    NotifyResultRunnable(ImageLoadRunnable runnable, byte[] bytes, File file, Bitmap bitmap) {
        this.runnable = runnable;
        this.bytes = bytes;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        // With no callback, the result is dropped without any notice.
        if (runnable.callback == null) {
            return;
        }
        if (bitmap != null) {
            runnable.callback.onBitmapLoaded(runnable.url, bitmap);
        } else {
            runnable.callback.onFileLoaded(runnable.url, bytes, file);
        }
    }
}
