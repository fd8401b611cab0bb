package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import java.io.InputStream;

/** Bitmaps shipped in the app's assets. */
public class DrawableUtils {

    /** A bitmap from the app's assets, null when it is missing. */
    public static Bitmap getBitmap(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** A drawable of a bitmap from the app's assets, null when it is missing. */
    public static Drawable getDrawable(Context context, String assetName) {
        Bitmap bitmap = getBitmap(context, assetName);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A rounded rectangle of one colour; radius in dp. */
    public static Drawable createRoundedBackground(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dip2px(context, radius));
        drawable.setColor(ColorUtils.parseColor(color));
        return drawable;
    }

    /** A rounded rectangle filled with a gradient from one colour to another, left to right; radius in dp. */
    public static Drawable createRoundedBackground(Context context, float radius, String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{ColorUtils.parseColor(startColor), ColorUtils.parseColor(endColor)});
        drawable.setCornerRadius(DensityUtils.dip2px(context, radius));
        return drawable;
    }
    /** A side panel's background: one colour, its left corners rounded; radius in dp. */
    public static Drawable createSideBackground(Context context, float radius, String color) {
        float r = DensityUtils.dip2px(context, radius);
        return createCornerBackground(color, new float[]{r, r, 0, 0, 0, 0, r, r});
    }

    /** A bottom panel's background: one colour, its top corners rounded; radius in dp. */
    public static Drawable createBottomBackground(Context context, float radius, String color) {
        float r = DensityUtils.dip2px(context, radius);
        return createCornerBackground(color, new float[]{r, r, r, r, 0, 0, 0, 0});
    }

    private static Drawable createCornerBackground(String color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(ColorUtils.parseColor(color));
        return drawable;
    }
}
