// Stand-in for outside code (a repackaged VirtualView engine, com.vivo.advv): a small working replacement, called members only.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** An image component drawn by a NativeImageImp; its size follows the image when auto sized. */
public class NativeImage extends ImageBase {
    protected NativeImageImp mNative;
    protected int mAutoDimX;
    protected int mAutoDimY;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeImageImp(context.forViewConstruction());
    }

    public void setAutoDimX(int x) {
        mAutoDimX = x;
    }

    public void setAutoDimY(int y) {
        mAutoDimY = y;
    }

    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean layout) {
        mNative.setImageDrawable(drawable);
        if (layout) {
            mNative.requestLayout();
        }
    }

    @Override
    public View getNativeView() {
        return mNative;
    }
}
