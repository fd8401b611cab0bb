/*
 * Decodes image files from disk into Bitmaps or GIF Movies sized for a target ImageView.
 * decodeWithFallback is the entry point: it sends AVIF files (detected by header sniffing in
 * isAvif) to decodeAvif and everything else to decodeFileSampled, which also serves as the AVIF
 * fallback from SDK 31 on. Both bitmap paths ask resolveTargetSize for a target size, derive a
 * subsampling factor from it, and optionally rescale to the exact size. Both report the elapsed
 * decode time through StatDispatcher when stats are enabled.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.context.AppContext;
import app.loader.FileLoader;
import app.source.Source;
import app.stat.StatDispatcher;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageDecoder {
    /**
     * Returns the larger of the rounded width and height ratios, or 1 when the image already fits.
     * For example, 4000x3000 into 1080x1920 gives round(3.70)=4 and round(1.56)=2, so the result
     * is 4. The result is not forced to a power of two.
     */
    public static int calculateSampleSize(int imageWidth, int imageHeight, int targetWidth, int targetHeight) {
        if (imageWidth > targetWidth || imageHeight > targetHeight) {
            return Math.max(Math.round(imageWidth * 1f / targetWidth), Math.round(imageHeight * 1f / targetHeight));
        }
        return 1;
    }

    /**
     * Returns null unless the file exists and FileLoader accepts it, so callers must handle a
     * missing source.
     */
    public static Source createFileSource(File file, String id) {
        if (file != null && file.exists() && FileLoader.isValidFile(file)) {
            return Source.forFile(file, id);
        }
        return null;
    }

    /**
     * Decodes only the first frame, at a reduced size chosen from the view. It returns null when
     * AdConfig is disabled or suspended, when the frame fails to decode, or on any exception. Each
     * failure calls incrementCounter, and each success calls resetCounter.
     */
    public static Bitmap decodeAvif(File file, ImageView view) {
        if (!AdConfig.getInstance().isEnabled() || AdConfig.getInstance().isStateSuspended()) {
            return null;
        }
        Logger.info(
                Base64DecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 133));
        long startTime = System.currentTimeMillis();
        AvifDecoder decoder = null;
        AvifImage image = null;
        try {
            // The whole file is read into memory before the decoder is created.
            decoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A nonzero result from nextImage means the first frame failed. The decoder's
            // diagnostic text is logged before returning null.
            if (decoder.nextImage() != 0) {
                String string = HexDecryptUtils.decrypt(new byte[]{}, 99);
                Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 151), string + decoder.getDiag());
                AdConfig.getInstance().incrementCounter();
                return null;
            }
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            TargetSize targetSize = resolveTargetSize(view, width, height);
            int sampleSize = calculateSampleSize(width, height, targetSize.getWidth(), targetSize.getHeight());
            // Guards the divisions below against a factor below 1. For example, a 4000x3000 image
            // with factor 4 is decoded at 1000x750.
            int scale = Math.max(1, sampleSize);
            image = decoder.getScaledImage(width / scale, height / scale);
            Bitmap outputBitmap = image.getBitmap(true);
            // Subsampling only gets near the target size. When resolveTargetSize set scaleDown,
            // the bitmap is resized to the exact target.
            if (targetSize.isScaleDown()) {
                outputBitmap = scaleBitmap(outputBitmap, targetSize.getWidth(), targetSize.getHeight());
            }
            if (outputBitmap != null && AdConfig.getInstance().isStatEnabled()) {
                long totalMs = System.currentTimeMillis() - startTime;
                // The elapsed time is capped at 1000 ms and divided by 10, so the reported value
                // is 0 to 100. For example, 437 ms reports 43. Type 3 marks the AVIF path.
                StatDispatcher.report(9130066, null, 3, (int) (Math.min(totalMs, 1000) / 10), null);
            }
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            AdConfig.getInstance().resetCounter();
            return outputBitmap;
        } catch (Exception e) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 202) + String.valueOf(e));
            AdConfig.getInstance().incrementCounter();
            return null;
        } finally {
            // Runs on every return path, so the native decoder and image are released even after a
            // failure. The returned Bitmap comes from getBitmap and is not destroyed here.
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (image != null) {
                image.destroy();
            }
        }
    }

    /**
     * Returns null for non-GIF files, for read or decode errors (logged, not thrown), and for
     * movies with zero width or height. The whole file is buffered in memory before
     * Movie.decodeByteArray parses it.
     */
    public static Movie decodeMovie(File file) {
        long beginMillis = System.currentTimeMillis();
        Movie movie = null;
        if (isGif(file)) {
            ByteArrayOutputStream byteArrayOutputStream = null;
            FileInputStream fis = null;
            try {
                byte[] buffer = new byte[1024];
                fis = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream(buffer.length);
                while (true) {
                    int n = fis.read(buffer);
                    // read returns -1 at end of file. Treating 0 the same way also ends the loop.
                    if (n <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(buffer, 0, n);
                }
                byteArrayOutputStream.flush();
                byte[] outputbuffer = byteArrayOutputStream.toByteArray();
                movie = Movie.decodeByteArray(outputbuffer, 0, outputbuffer.length);
            } catch (Throwable e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 208) + e.getMessage(), e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                }
            }
            if (movie != null) {
                // File size in KB, load time and the movie's dimensions and duration are only
                // logged here. They do not affect the result.
                float kb = file.length() / 1024f;
                long endMillis = System.currentTimeMillis();
                int width = movie.width();
                int height = movie.height();
                Logger.debug(String.format(Base64DecryptUtils.decrypt(new byte[]{}, 22), kb, width, height, movie.duration(),
                        (endMillis - beginMillis), file.getAbsoluteFile()));
                if (width == 0 || height == 0) {
                    Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 68) + width + Base64DecryptUtils.decrypt(new byte[]{}, 5) + height);
                    return null;
                }
            }
        }
        return movie;
    }

    /**
     * When forceAvifFallback is true, the file goes to the AVIF decoder even if its header does
     * not match. If AVIF decoding fails, below SDK 31 the method gives up and returns null.
     */
    public static Bitmap decodeWithFallback(File file, ImageView view, boolean forceAvifFallback) {
        if (forceAvifFallback || isAvif(file)) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 40));
            Bitmap avifBitmap = decodeAvif(file, view);
            if (avifBitmap == null) {
                if (Build.VERSION.SDK_INT < 31) {
                    return null;
                }
                AppContext.getInstance().getContext();
                Base64DecryptUtils.decrypt(new byte[]{}, 128);
                // From SDK 31 the platform decoder reads AVIF itself.
                return decodeFileSampled(file.getAbsolutePath(), view);
            }
            return avifBitmap;
        }
        return decodeFileSampled(file.getAbsolutePath(), view);
    }

    /**
     * Requires at least 12 bytes. A short file, a missing file, a null file or an I/O error all
     * yield false after logging.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 155));
            return false;
        } else if (!file.exists()) {
            Logger.warn(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[] {},
                   253));
            return false;
         } else if (file.length() < 12) {
            Logger.warn(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[] {},
                   151) + file.length());
            return false;
        } else {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                byte[] header = new byte[12];
                int n = inputStream.read(header);
                // A single read that returns fewer than 12 bytes is treated as not AVIF.
                if (n < 12) {
                   Logger.warn(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[] {},
                            249) + n + HexDecryptUtils.decrypt(new byte[] {},
                            75));
                    return false;
                }
                // "ftyp" box followed by the brand bytes
                return header[4] == 'f' && header[5] == 't' && header[6] == 'y' && header[7] == 'p'
                        && header[8] == 'a' && header[9] == 'v'
                        && header[10] == 'i' && header[11] == 'f';
            } catch (Exception e) {
                Logger.error(e.getMessage(), e);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        Logger.error(e.getMessage(), e);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Returns the same instance when the input is null, a target dimension is 0, or the size
     * already matches. Otherwise it returns a new bilinear-filtered bitmap and leaves the original
     * untouched.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        if (bitmap == null || newWidth == 0 || newHeight == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == newWidth && newHeight == height) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        // The axes scale independently, so the aspect ratio changes if the target ratio differs
        // from the bitmap's.
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Holds resolveTargetSize's result. The fields are public and written directly there.
     * decodeFileSampled reads the fields, while decodeAvif uses the getters.
     */
    public static class TargetSize {
        public int width;
        /**
         * Set only when one side is derived from the image's aspect ratio and the image is larger
         * than the view on the fixed side.
         */
        public boolean scaleDown;
        public int height;

        public final int getWidth() {
            return this.width;
        }

        public final int getHeight() {
            return this.height;
        }

        public boolean isScaleDown() {
            return this.scaleDown;
        }
    }

    /**
     * Uses the same formula as calculateSampleSize, but reads the dimensions from a bounds-only
     * decode. If that decode failed, outWidth and outHeight are -1, so the result is 1.
     */
    public static int calculateOptionsSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        if (imageWidth > targetWidth || imageHeight > targetHeight) {
            return Math.max(Math.round(imageWidth * 1f / targetWidth), Math.round(imageHeight * 1f / targetHeight));
        } else {
            return 1;
        }
    }

    /**
     * Prefers the view's measured size, then positive layout params. Before layout, getWidth and
     * getHeight are 0, so layout params fill in.
     */
    public static TargetSize resolveTargetSize(ImageView view, int imageWidth, int imageHeight) {
        TargetSize result = new TargetSize();
        int width = 0;
        int height = 0;
        if (view != null) {
            width = view.getWidth();
            height = view.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null) {
                if (width <= 0 && lp.width > 0) {
                    width = lp.width;
                }
                if (height <= 0 && lp.height > 0) {
                    height = lp.height;
                }
                if (imageWidth > 0 && imageHeight > 0) {
                    // Fixed width with wrap_content height: the height is derived from the image
                    // ratio. For example, lp.width 600 with a 1200x800 image gives height
                    // round(800*600/1200)=400, and scaleDown is true because 1200 > 600.
                    if (width > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        height = Math.round((float) imageHeight * (float) width / (float) imageWidth);
                        result.scaleDown = imageWidth > width;
                    } else if (height > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        width = Math.round((float) imageWidth * (float) height / (float) imageHeight);
                        result.scaleDown = imageHeight > height;
                    }
                }
            }
        }
        // fall back to the screen size when the view gives no usable size
        Context ctx = AppContext.getInstance().getContext();
        // Each side falls back independently, so a view may end up with its own width and the
        // screen height.
        if (width <= 0) {
            width = RadixUtils.getScreenWidth(ctx);
        }
        if (height <= 0) {
            height = RadixUtils.getScreenHeight(ctx);
        }
        result.width = width;
        result.height = height;
        return result;
    }

    /**
     * Accepts only the six-byte GIF87a or GIF89a signature. A null, missing or short file and any
     * read error all yield false after logging.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.warn(HexDecryptUtils.decrypt(new byte[]{}, 158));
            return false;
        }
        if (!file.exists()) {

            Logger.warn(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[] {},
                    164));
            return false;
        }

        if (file.length() < 6) {
            Logger.warn(file.getAbsolutePath() + Base64DecryptUtils.decrypt(new byte[] {},
                    239) + file.length());
            return false;
        }

        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] header = new byte[6];
            int n = inputStream.read(header);
            if (n < 6) {
                Logger.warn(file.getAbsolutePath() + HexDecryptUtils.decrypt(new byte[] {},
                        193) + n + Base64DecryptUtils.decrypt(new byte[] {},
                        43));
                return false;
            }

            // GIF87a or GIF89a signature
            return header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8'
                    && (header[4] == '7' || header[4] == '9')
                    && header[5] == 'a';
        } catch (Exception e) {
            Logger.error(e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    /**
     * Reads the whole file into memory in 16 KB chunks. The input stream is closed even if a read
     * throws, and the IOException then propagates to the caller.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        int bytesRead;
        try {
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                byteOutputStream.write(buffer, 0, bytesRead);
            }
        } finally {
            inputStream.close();
        }
        byteOutputStream.close();
        return byteOutputStream.toByteArray();
    }

    /**
     * Decodes the file in two passes. The first pass reads only the bounds, which decide the
     * sample size; the second pass decodes the pixels. The result is null if BitmapFactory cannot
     * decode the file.
     */
    public static Bitmap decodeFileSampled(String filePath, ImageView view) {
        long startTime = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses half the memory of ARGB_8888 but drops the alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        BitmapFactory.decodeFile(filePath, options);

        TargetSize targetSize = resolveTargetSize(view, options.outWidth, options.outHeight);

        options.inSampleSize = calculateOptionsSampleSize(options, targetSize.width, targetSize.height);
        // Without resetting this flag, the second decodeFile would again return only bounds and no
        // bitmap.
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        if (targetSize.scaleDown) {
            bitmap = scaleBitmap(bitmap, targetSize.width, targetSize.height);
        }

        if (bitmap != null && AdConfig.getInstance().isStatEnabled()) {
            long totalMs = System.currentTimeMillis() - startTime;
            // Uses the same 0 to 100 time scale as the AVIF path, with type 2 marking this
            // BitmapFactory path.
            StatDispatcher.report(9130066, null, 2, (int) (Math.min(totalMs, 1000) / 10), null);
        }

        return bitmap;
    }
}
