/*
 * ImageLoader listener that holds final references to a HomePageView, a RatioLayout and an
 * ImageView, set once in the constructor. Both of its callbacks are native: one receives a url and
 * a Bitmap, the other a url and an error string.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.widget.ImageView;

import com.widget.RatioLayout;

import imageloader.ImageLoader;

public class ImageLoadCallback implements ImageLoader.ImageLoadListener {

    public final HomePageView owner;
    public final RatioLayout target;
    public final ImageView imageView;

    static {
        zKCHeYP.classes3Init0(614);
    }

    public ImageLoadCallback(HomePageView owner, RatioLayout target, ImageView imageView) {
        this.owner = owner;
        this.target = target;
        this.imageView = imageView;
    }

    @Override
    public native void oOOO0o0(String url, Bitmap bitmap);

    @Override
    public native void O0Oooo(String url, String error);
}
