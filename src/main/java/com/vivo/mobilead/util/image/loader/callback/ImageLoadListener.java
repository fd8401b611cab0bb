package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

/** An ImageLoadCallback told of a decoded bitmap (onSuccess) or an error (onFail). */
public interface ImageLoadListener extends ImageLoadCallback {
    default void onSuccess(String url, Bitmap bitmap) {
    }

    default void onFail(VivoAdError error) {
    }

    @Override
    default void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }

    @Override
    default void onError(VivoAdError error) {
        onFail(error);
    }
}
