/*
 * Runs on the thread pool to serve one image request. It checks ResourceCache first: as bytes and
 * file for URLs ending with one suffix, otherwise as a decoded bitmap. On a cache miss it either
 * defers to an already registered task or starts a new ImageLoadTask. It waits up to ten seconds
 * for that task and has it notify its callbacks. Cache hits are posted straight to the main
 * thread.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class ImageLoadRunnable extends SafeRunnable {

    final ImageLoader imageLoader;
    final String url;
    final ImageLoadCallback callback;

    public ImageLoadRunnable(ImageLoader imageLoader, String url, ImageLoadCallback callback) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        boolean isFile = url.endsWith(Base64DecryptUtils.decrypt(
                new byte[]{}, 184));
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;
        if (isFile) {
            // The cached File is looked up only on API 28 and above. Below that, only bytes are
            // read.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = ResourceCache.getInstance().getCachedFile(url);
            }
            bytes = ResourceCache.getInstance().readBytes(url);
        } else {
            bitmap = ResourceCache.getInstance().getBitmap(url);
        }
        // Only all three null counts as a cache miss.
        if (bitmap == null && bytes == null && file == null) {
            ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(url);
            // If a task for this URL is already registered and there is a callback,
            // NotifyCachedRunnable goes to the loader's handler and no new download starts.
            // Without a callback, a new task replaces the map entry.
            if (task != null) {
                if (callback != null) {
                    ImageLoader.getHandler(imageLoader).post(new NotifyCachedRunnable(this));
                    return;
                }
            }

            task = new ImageLoadTask.Builder(url).setCallback(callback).build();
            ImageLoader.getTasks().put(url, task);
            Future<LoadResult> future = ThreadPool.submit(task);
            try {
                LoadResult adResponse =
                        future.get(10 * 1000, TimeUnit.MILLISECONDS);
                VivoAdError ad = adResponse.error;
                if (ad == null) {
                    // A URL not ending with this suffix gets the bitmap. Otherwise the bytes and
                    // file are passed on.
                    if (!url.endsWith(HexDecryptUtils.decrypt(
                            new byte[]{}, 123))) {
                        task.notifyBitmap(adResponse.bitmap);
                    } else {
                        task.notifyFile(adResponse.bytes, adResponse.file);
                    }
                } else {
                    task.notifyError(ad);
                }
            } catch (Exception e) {
                if (task != null) {
                    task.notifyError(new VivoAdError(402110, HexDecryptUtils.decrypt(new byte[]{}, 58)));
                }
            } finally {
                // Posted to the loader's handler on every outcome: success, error or timeout.
                ImageLoader.getHandler(imageLoader).post(new CompleteRunnable(this));
            }

        } else {
            // 直接通知
            MainHandler.getInstance().post(new NotifyResultRunnable(this, bytes, file, bitmap));
        }
    }
}
