/*
 * Picks an image URL for an ImageView from one of four static name tables, chosen by a type code
 * and two boolean flags, and passes it to the shared ImageLoader with a BitmapDecoder built from a
 * decrypted value. showImage is the short form, using type 0 and only the second flag. The two key
 * accessors read the AppContext singleton's value and pass it to RadixUtils.extract with different
 * numeric arguments; nothing here calls them.
 */
package app.image;

import android.widget.ImageView;

import app.context.AppContext;
import com.android.lib.string.decrypt.HexDecryptUtils;
import imageloader.ImageLoader;

public class ImageDisplayHelper {
    private static final int DEFAULT_TYPE = 0;

    /**
     * displayImage reads each table by position 0, 1 or 2, depending on the flags.
     */
    public static final String[] typeZeroNames = {};
    public static final String[] typeOneNames = {};
    public static final String[] typeTwoNames = {};
    public static final String[] typeThreeNames = {};

    public static int decodeFirstKey() {
        return RadixUtils.extract(AppContext.getInstance().getValue(), 16);
    }

    public static int decodeSecondKey() {
        return RadixUtils.extract(AppContext.getInstance().getValue(), 44);
    }

    public static void showImage(final ImageView imageView, boolean isIOS18) {
        // With the first flag fixed false, isIOS18 true selects index 1 of the type-0 table and
        // false selects index 0.
        displayImage(imageView, DEFAULT_TYPE, false, isIOS18);
    }

    public static void displayImage(final ImageView view,
                                    int type,
                                    boolean isFirstKeyOpen,
                                    boolean isSecondKeyOpen) {
        // A null view returns before any table lookup or loader call.
        if (view == null) {
            return;
        }

        String[] targetTypeImg;
        String url = null;
        int index;

        // The first flag takes precedence over the second one.
        if (isFirstKeyOpen) {
            // Both flags true still gives index 2, because the first flag is tested first.
            index = 2;
        } else if (isSecondKeyOpen) {
            index = 1;
        } else {
            index = 0;
        }

        // Unknown types leave the url as null.
        switch (type) {
            case 0:
                targetTypeImg = typeZeroNames;
                url = targetTypeImg[index];
                break;
            case 1:
                targetTypeImg = typeOneNames;
                url = targetTypeImg[index];
                break;
            case 2:
                targetTypeImg = typeTwoNames;
                url = targetTypeImg[index];
                break;
            case 3:
                targetTypeImg = typeThreeNames;
                url = targetTypeImg[index];
                break;
            // For a type such as 7, the loader below is still called, with url null.
            default:
                break;
        }

        // A new decoder is created on each call, and the third argument is passed as null.
        ImageLoader.getInstance().displayImage(
                url,
                view,
                null,
                BitmapDecoder.create(HexDecryptUtils.decrypt(new byte[]{}, 14))
        );
    }
}
