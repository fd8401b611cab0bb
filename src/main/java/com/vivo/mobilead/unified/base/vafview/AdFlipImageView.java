/*
 * Image node that shows one of two frames and can switch between them. Two source strings arrive
 * as attributes whose ids are looked up in the StringLoader at construction. A caller reads them
 * through the getters, loads two bitmaps and hands them over with setBitmaps, then calls
 * showFirstFrame or showSecondFrame. Each show call resizes the node to the chosen frame before
 * drawing it. When no bitmap pair is held, it uses drawables from drawableResIds instead.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

public class AdFlipImageView extends NativeImage {

    private String firstSrc;
    private String secondSrc;
    private Bitmap[] bitmaps;
    private int[] drawableResIds;

    private int firstSrcAttrId;
    private int secondSrcAttrId;

    @Override
    public boolean setAttribute(int key, String value) {
        boolean result = super.setAttribute(key, value);
        if(!result) {
            // The ids are per-instance lookups, not constants, so they are compared in an if
            // chain; unmatched keys return the base result unchanged.
            if (firstSrcAttrId == key) {
                firstSrc = value;
            } else if (secondSrcAttrId == key) {
                secondSrc = value;
            } else {
                return result;
            }
            result = true;
        }
        return result;
    }

    public static class AdFlipImageViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext vafContext, ViewCache viewCache) {
            return new AdFlipImageView(vafContext, viewCache);
        }
    }

    public AdFlipImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        StringLoader stringLoader = context.getStringLoader();
        // Resolved once per instance; setAttribute compares incoming keys against these two ids.
        firstSrcAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 136), false);
        secondSrcAttrId = stringLoader.getStringId(Base64DecryptUtils.decrypt(new byte[]{}, 229), false);
    }

    public String getFirstSrc() {
        return firstSrc;
    }

    public String getSecondSrc() {
        return secondSrc;
    }

    /**
     * Only an array of exactly two bitmaps is kept. Null or any other length leaves the previous
     * pair in place, so show calls keep using it or the drawable path.
     */
    public void setBitmaps(Bitmap[] bms) {
        if(bms != null && bms.length == 2) {
            bitmaps = bms;
        }
    }

    public void showFirstFrame() {
        if(bitmaps != null && bitmaps.length == 2) {
            // Auto dimensions are set from the frame's pixel size before the bitmap, so the node
            // measures to that image.
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if(drawableResIds != null && drawableResIds.length == 2) { //使用内置图片
            // A missing context, resources or drawable ends the call quietly and the current image
            // stays.
            Context mContext = this.mContext.forViewConstruction();
            if(mContext == null) return;
            Resources resources = mContext.getResources();
            if(resources == null) return;
            final Drawable drawable = resources.getDrawable(drawableResIds[0]);
            if(drawable == null) return;
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            this.setImageDrawable(drawable, false);
        }
    }

    /**
     * Mirrors showFirstFrame, using index 1 of the bitmap pair or resource array.
     */
    public void showSecondFrame() {
        if(bitmaps != null && bitmaps.length == 2) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if(drawableResIds != null && drawableResIds.length == 2) { //使用内置图片
            Context mContext = this.mContext.forViewConstruction();
            if(mContext == null) return;
            Resources resources = mContext.getResources();
            if(resources == null) return;
            final Drawable drawable = resources.getDrawable(drawableResIds[1]);
            if(drawable == null) return;
            setAutoDimX(drawable.getIntrinsicWidth());
            setAutoDimY(drawable.getIntrinsicHeight());
            this.setImageDrawable(drawable, false);
        }
    }
}
