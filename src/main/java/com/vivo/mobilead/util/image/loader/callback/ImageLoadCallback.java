/*
 * Every method has an empty default body, so an implementer overrides only the results it needs
 * and the others are ignored.
 */
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

/** Result of ImageLoader.load, on the main thread. */
public interface ImageLoadCallback {
    default void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    default void onFileLoaded(String url, byte[] bytes, File file) {
    }

    default void onError(VivoAdError error) {
    }
}
