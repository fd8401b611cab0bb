/*
 * Makes blurred copies of bitmaps: blur shrinks the source through scaleBitmap, averages each
 * pixel's square neighbourhood per ARGB channel, and hands the new bitmap to a BlurCallback on the
 * calling thread.
 */
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

/** Blurred copies of bitmaps. */
public class BlurUtils {
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Each side is held to at least one pixel, so a tiny source at a small percent still
        // yields a valid bitmap; filtering smooths the downscale.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** Box-blurs the bitmap with the radius, after scaling it down to the given percent of its size. */
    public static void blur(Bitmap bitmap, int radius, int scalePercent, BlurCallback callback) {
        if (bitmap == null || bitmap.isRecycled()) {
            callback.onFailed();
            return;
        }
        // Shrinking first cuts the work of the blur loop: a 400x200 source at 25 percent becomes
        // 100x50.
        Bitmap small = scaleBitmap(bitmap, bitmap.getWidth() * scalePercent / 100, bitmap.getHeight() * scalePercent / 100);
        int w = small.getWidth();
        int h = small.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        small.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Coordinates are clamped to the edge, so border pixels repeat and n
                        // always ends at (2r+1) squared, 25 samples for radius 2.
                        int px = Math.min(w - 1, Math.max(0, x + dx));
                        int py = Math.min(h - 1, Math.max(0, y + dy));
                        int c = in[py * w + px];
                        // The unsigned shift keeps alpha in 0..255 instead of going negative for
                        // opaque pixels.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                out[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        callback.onBlurred(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888));
    }
}
