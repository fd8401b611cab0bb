/*
 * Image-load callback that pairs a SplashView with the ImageView the load is for, both fixed at
 * construction. Its success and failure handlers are native methods that receive the url and
 * either the bitmap or an error text.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.widget.ImageView;

import imageloader.ImageLoader;

public class SplashImageCallback implements ImageLoader.ImageLoadListener {
    public final SplashView splash;
    public final ImageView imageView;

    static {
        zKCHeYP.classes3Init0(200);
    }

    public SplashImageCallback(SplashView splashView, ImageView imageView) {
        this.splash = splashView;
        this.imageView = imageView;
    }

    @Override
    public native void onLoadFailed(String url, String error);

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);
}
