package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.image.BitmapDecoder;

/**
 * Shows local image files in ImageViews.
 */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(String path, ImageView view, Object listener, BitmapDecoder decoder) {
        if (path == null || view == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Told how loading an image ended: its bitmap, or an error. The app's callbacks name the two
     * calls either way (onLoadSuccess/onLoadFailed or oOOO0o0/O0Oooo); each fills one pair.
     */
    public interface ImageLoadListener {
        default void onLoadSuccess(String url, Bitmap bitmap) {
        }

        default void onLoadFailed(String url, String error) {
        }

        default void oOOO0o0(String url, Bitmap bitmap) {
        }

        default void O0Oooo(String url, String error) {
        }
    }
}
