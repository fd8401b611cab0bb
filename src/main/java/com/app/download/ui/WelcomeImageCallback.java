/*
 * Image-load callback for an AdListView, holding the target RatioLayout banner and the ImageView,
 * all fixed at construction. Its success and failure handlers are native methods that receive the
 * url and either the loaded bitmap or an error text.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;
import android.widget.ImageView;

import com.widget.RatioLayout;

import imageloader.ImageLoader;

public class WelcomeImageCallback implements ImageLoader.ImageLoadListener {
    public final AdListView welcomePage;
    public final RatioLayout banner;
    public final ImageView imageView;

    static {
        zKCHeYP.classes3Init0(1000);
    }

    public WelcomeImageCallback(AdListView welcomePage, RatioLayout banner, ImageView imageView) {
        this.welcomePage = welcomePage;
        this.banner = banner;
        this.imageView = imageView;
    }

    @Override
    public native void onLoadFailed(String url, String error);

    @Override
    public native void onLoadSuccess(String url, Bitmap bitmap);
}
