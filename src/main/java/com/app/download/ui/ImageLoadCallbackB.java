/*
 * ImageLoader listener tied to one AdCardViewHolder, and its two native callbacks take a url
 * together with either a Bitmap or an error string.
 */
package com.app.download.ui;

import android.graphics.Bitmap;
import android.support.util.zKCHeYP;

import imageloader.ImageLoader;

public class ImageLoadCallbackB implements ImageLoader.ImageLoadListener {

    public final AdCardViewHolder owner;

    static {
        zKCHeYP.classes3Init0(285);
    }

    public ImageLoadCallbackB(AdCardViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public native void oOOO0o0(String url, Bitmap bitmap);

    @Override
    public native void O0Oooo(String url, String error);
}
