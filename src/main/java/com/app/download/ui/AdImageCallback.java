/*
 * Image-load callback that pairs an AdDetailView with the ImageView the load is for, both fixed at
 * construction. Its success and failure handlers are native methods that receive the url and
 * either the bitmap or an error text.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.widget.ImageView;

import imageloader.ImageLoader;

public class AdImageCallback implements ImageLoader.ImageLoadListener {
    public final AdDetailView adController;
    public final ImageView imageView;

    static {
        zKCHeYP.classes3Init0(564);
    }

    public AdImageCallback(AdDetailView adController, ImageView imageView) {
        this.adController = adController;
        this.imageView = imageView;
    }

    @Override
    public native void onLoadFailed(String url, String error);

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);
}
