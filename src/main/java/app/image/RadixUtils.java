package app.image;

import android.content.Context;
import android.util.DisplayMetrics;

public class RadixUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * The bit at the given position of a packed value, as 0 or 1.
     */
    public static int extract(long value, int bit) {
        return (int) ((value >>> bit) & 1L);
    }
}
