/*
 * Classifies the device screen once, at class load, and keeps the result in the tablet and
 * screenCode statics. logScreenInfo runs four checks on the app context: size class, smallest
 * width, physical diagonal and a system property read by reflection. tablet is true when the size
 * class, width or property check passes; the diagonal check only feeds screenCode. A failure
 * during the static block is logged under LOG_TAG, not thrown, so the class still loads.
 */
package app.image;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.context.AppContext;

public class ScreenUtils {
    /**
     * Four digits, one per check in the order layout, width, diagonal, property; 0 while unset.
     */
    public static volatile int screenCode;
    public static volatile boolean tablet;
    public static final String LOG_TAG;

    static {
        LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        try {
            // If this fails before the assignments, tablet keeps false and screenCode keeps 0.
            logScreenInfo();
        } catch (Throwable th) {
            Logger.error(ScreenUtils.LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 153), th);
        }
    }

    // Screen size class is large or bigger
    public static boolean isLargeScreenLayout(Context context) {
        // The mask 15 is Configuration.SCREENLAYOUT_SIZE_MASK; 3 is SIZE_LARGE and 4 is
        // SIZE_XLARGE.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isTablet() {
        return tablet;
    }

    @Deprecated
    public static boolean isLargeDiagonal(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 246));
        if (windowManager == null) {
            return false;
        }
        Display defaultDisplay = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Pixels divided by dots per inch gives inches, e.g. 1200 by 1920 at 240 dpi is 5 by 8
        // inches, so the diagonal is sqrt(25 + 64), about 9.43, and the method returns true.
        double pow = Math.pow(displayMetrics.widthPixels / displayMetrics.xdpi, 2.0d);
        double pow2 = Math.pow(displayMetrics.heightPixels / displayMetrics.ydpi, 2.0d);
        double sqrt = Math.sqrt(pow + pow2);
        Logger.debug(LOG_TAG,
                Base64DecryptUtils.decrypt(new byte[]{}, 58), displayMetrics.widthPixels, displayMetrics.heightPixels, pow, pow2, sqrt);
        return sqrt >= 7.0d;
    }

    public static boolean isWideScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Logger.debug(LOG_TAG,
                HexDecryptUtils.decrypt(new byte[]{}, 166), configuration.smallestScreenWidthDp);
        // 600 dp smallest width is the usual threshold for seven-inch tablets.
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static void logScreenInfo() {
        Context context = AppContext.getInstance().getContext();
        boolean largeLayout = isLargeScreenLayout(context);
        int layoutScore = largeLayout ? 1 : 2;
        boolean wideScreen = isWideScreen(context);
        int widthScore = wideScreen ? 1 : 2;
        int diagonalScore = isLargeDiagonal(context) ? 1 : 2;
        boolean tabletFlag = isTabletFlagSet();
        int flagScore = tabletFlag ? 1 : 2;
        // The diagonal result is left out here and only changes the third digit of screenCode.
        tablet = largeLayout || wideScreen || tabletFlag;
        // One digit per check, 1 = yes, 2 = no
        screenCode = (layoutScore * 1000) + (widthScore * 100) + (diagonalScore * 10) + flagScore;
        Logger.debug(LOG_TAG,
                Base64DecryptUtils.decrypt(new byte[]{}, 133), tablet, screenCode);
        AppContext.getInstance().ensureReady();
        throw null;
    }

    public static boolean isTabletFlagSet() {
        try {
            // Calls a static two-String method of a class found by name, passing the class object
            // as receiver; any reflection failure is logged and yields false.
            Class cls = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 78));
            String value = (String) cls.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 74), String.class, String.class)
                    .invoke(cls, Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 215));
            Logger.debug(LOG_TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 125), value);
            // Calling equals on the fixed string makes a null property value give false, not an
            // exception.
            return Base64DecryptUtils.decrypt(new byte[]{}, 162).equals(value);
        } catch (Exception e) {
            Logger.error(LOG_TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 94), e);
            return false;
        }
    }
}
