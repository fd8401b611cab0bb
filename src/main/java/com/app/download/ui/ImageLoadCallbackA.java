/*
 * ImageLoader listener that holds final references to an AdDetailView, a RatioLayout and an
 * ImageView, fixed at construction. Both of its callbacks are native: one takes a url with a
 * Bitmap, the other a url with an error string.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.widget.ImageView;

import com.widget.RatioLayout;

import imageloader.ImageLoader;

public class ImageLoadCallbackA implements ImageLoader.ImageLoadListener {

    public final AdDetailView host;
    public final RatioLayout target;
    public final ImageView imageView;

    static {
        zKCHeYP.classes3Init0(973);
    }

    public ImageLoadCallbackA(AdDetailView host, RatioLayout target, ImageView imageView) {
        this.host = host;
        this.target = target;
        this.imageView = imageView;
    }

    @Override
    public native void oOOO0o0(String url, Bitmap bitmap);

    @Override
    public native void O0Oooo(String url, String error);
}
