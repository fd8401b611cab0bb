/*
 * Downloads one image URL unless ResourceCache already has it, then returns a LoadResult read from
 * the cache, holding either a bitmap or bytes and a file. Callbacks wait in a list until the
 * caller invokes a notify method after call() finishes. Each notify posts to the main thread and
 * then clears the list, so one result reaches the current set of callbacks. Builder carries the
 * URL and the first callback.
 */
package com.vivo.mobilead.util.image.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.AdUrlRequest;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.MainHandler;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ImageLoadTask implements Callable<LoadResult> {

    Builder request;
    /**
     * A Vector, so individual add and clear calls are synchronized. The constructor seeds it with
     * the Builder's callback when that is non-null.
     */
    List<ImageLoadCallback> callbacks;

    public ImageLoadTask(Builder builder) {
        this.request = builder;
        this.callbacks = new Vector<>();
        if (null != Builder.getCallback(builder)) {
            this.callbacks.add(Builder.getCallback(builder));
        }
    }

    @Override
    public LoadResult call() {
        // 检查缓存
        String url = Builder.getUrl(this.request);
        // A null or empty URL is never treated as a file request.
        boolean isFile = !TextUtils.isEmpty(url) && url.endsWith(
                HexDecryptUtils.decrypt(new byte[]{}, 24));
        boolean hasCache = ResourceCache.getInstance().hasPrimary(url);

        LoadResult adResponse = new LoadResult();
        // Only a cache miss starts a download. In both cases the result below is read back from
        // ResourceCache rather than from the response.
        if (!hasCache) {
            // 发起下载
            String saveUrl = null;
            AdUrlRequest adUrl = new AdUrlRequest(url, saveUrl);
            HttpRequest request = new HttpRequest(adUrl);
            try {
                // A response whose success flag is false becomes error 40214. Any other result
                // falls through to the cache reads.
                Object object = request.executeWithRetry(1);
                if (object instanceof AdUrlRequest.Response) {
                    if (!((AdUrlRequest.Response) object).success) {
                        adResponse.error = new VivoAdError(40214, Base64DecryptUtils.decrypt(new byte[]{}, 36));
                        return adResponse;
                    }
                }
            } catch (RequestException e) {
                // Request failures are logged and also returned as 40214, with a different
                // message.
                String message = HexDecryptUtils.decrypt(
                        new byte[]{}, 202) + e.getMessage();
                LogUtil.e(HexDecryptUtils.decrypt(
                        new byte[]{}, 122), message);
                adResponse.error = new VivoAdError(40214, Base64DecryptUtils.decrypt(new byte[]{}, 163));
                return adResponse;
            }

        }
        if (!isFile) {
            adResponse.bitmap = ResourceCache.getInstance().getBitmap(url);
        } else {
            // The File is read only on API 28 and above, the same as in ImageLoadRunnable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                adResponse.file = ResourceCache.getInstance().getCachedFile(url);
            }
            adResponse.bytes = ResourceCache.getInstance().readBytes(url);
        }
        return adResponse;
    }

    public void addCallback(ImageLoadCallback callback) {
        // Nulls are accepted here and skipped at notify time.
        this.callbacks.add(callback);
    }

    public void notifyBitmap(final Bitmap bitmap) {
        try {
            // Each callback gets its own main-thread runnable carrying the same bitmap. The list
            // is cleared right after posting, before those runnables run, so a later notify
            // reaches only callbacks added since.
            for (final ImageLoadCallback callback : callbacks) {
                if (null != callback) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(Builder.getUrl(request), bitmap);
                        }
                    });
                }
            }
            this.callbacks.clear();
        } catch (Exception e) {
            // If posting throws, the error is logged and the clear is skipped, so the remaining
            // callbacks stay in the list.
            String message = e.getMessage();
            LogUtil.e(HexDecryptUtils
                    .decrypt(new byte[]{}, 250), message);
        }
    }

    public void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final ImageLoadCallback callback : callbacks) {
                if (null != callback) {
                    post(new SafeRunnable() {

                        @Override
                        public void safelyRun() {
                            callback.onFileLoaded(Builder.getUrl(request), bytes, file);
                        }
                    });
                }
            }
            this.callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.e(Base64DecryptUtils
                    .decrypt(new byte[]{}, 91), message);
        }
    }

    public void notifyError(final VivoAdError error) {
        // Unlike the other two notify methods, exceptions while posting are not caught here and
        // reach the caller.
        for (final ImageLoadCallback callback : callbacks) {
            if (null != callback) {
                post(new SafeRunnable() {

                    @Override
                    public void safelyRun() {
                        callback.onError(error);
                    }
                });
            }
        }

        this.callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        // Every callback runs on the main thread, whatever thread called notify.
        MainHandler.getInstance().post(runnable);
    }

    /**
     * The static getters expose the private fields to ImageLoadTask. The setters return the
     * builder for chaining.
     */
    public static class Builder {
        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static ImageLoadCallback getCallback(Builder builder) {
            return builder.callback;
        }

        @NonNull
        private String url;
        private ImageLoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(ImageLoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }

    }

}
