/*
 * Entry point for asynchronous image loading. load hands each non-empty URL to an
 * ImageLoadRunnable on the shared ThreadPool. An empty URL yields error 40219 on the main thread
 * instead. The singleton owns a HandlerThread whose handler ImageLoadRunnable uses for follow-up
 * posts. It also holds a static map of ImageLoadTask objects keyed by URL.
 */
package com.vivo.mobilead.util.image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {
    private static volatile ImageLoader instance;
    /**
     * Static, so it is shared by all loader instances. getTasks returns it as a raw
     * ConcurrentHashMap, so callers cast the values.
     */
    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap<>();

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    private ImageLoader() {
        // The thread field is initialized before this body runs. getLooper waits until the started
        // thread's looper is ready.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }

        return instance;
    }
    private HandlerThread thread =
            new HandlerThread(Base64DecryptUtils.decrypt(
                    new byte[]{}, 98));

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    private Handler handler;

    public void load(String url) {
        // Loads with no callback, so no result is delivered.
        load(url, null);
    }

    public void load(final String url, final ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            MainHandler.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Without a callback, an empty URL produces no notification at all.
                    if (null != callback) {
                        callback.onError(new VivoAdError(40219, HexDecryptUtils.decrypt(new byte[]{}, 76)));
                    }
                }
            });
            return;
        }

        ThreadPool.execute(new ImageLoadRunnable(this, url, callback));

    }
}
