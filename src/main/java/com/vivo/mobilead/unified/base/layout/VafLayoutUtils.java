/*
 * Converts layout strings and ad parameters into pixel sizes and scale factors for virtual-view
 * rendering. parseRect reads a delimited four-part string into a left/top/right/bottom object,
 * turning each part into pixels in one of three ways depending on its suffix; toPx is one of those
 * ways. getActionParamValue reads one field from a view's JSON action parameter and gives an empty
 * string on any miss. getNativeExpressScale uses getSizeByType's minimum width to clamp the
 * requested width before dividing by the screen width.
 */
package com.vivo.mobilead.unified.base.layout;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ClockUtil;

import org.json.JSONObject;

public final class VafLayoutUtils {

    /**
     * Returns null on null input, on a string without the expected opening and closing marks, on a
     * part count other than four, and on any part that fails to parse. The string is trimmed first
     * so surrounding whitespace does not defeat the delimiter checks.
     */
    public static AdMaterial2 parseRect(VafContext context, String rect) {
        if (rect == null) {
            return null;
        }
        rect = rect.trim();
        if (rect.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 49)) && rect.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 65))) {
            // Drops one character from each end before splitting, so only the inner list is split.
            rect = rect.substring(1, rect.length() - 1);
            String[] rectStrArray = rect.split(HexDecryptUtils.decrypt(new byte[]{}, 233));
            if (rectStrArray.length != 4) {
                VVLog.e(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 119) + rectStrArray.length);
                return null;
            }
            float[] rectConfig = new float[rectStrArray.length];
            // index is declared outside the try so it survives an exception: if the third part
            // throws, the loop stops with index 2, and the check below returns null instead of an
            // object with zeroed fields.
            int index = 0;
            try {
                for (; index < rectStrArray.length; index++) {
                    // One suffix keeps the number as a raw float, a second sends it through toPx,
                    // and a bare number is treated as dp. The suffix is cut off before
                    // Float.parseFloat.
                    if (rectStrArray[index].endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 12))) {
                        rectConfig[index] = Float.parseFloat(rectStrArray[index].substring(0, rectStrArray[index].length() - Base64DecryptUtils.decrypt(new byte[]{}, 12).length()));
                    } else if (rectStrArray[index].endsWith(HexDecryptUtils.decrypt(new byte[]{}, 92))) {
                        rectConfig[index] = toPx(context, Float.parseFloat(rectStrArray[index].substring(0, rectStrArray[index].length() - HexDecryptUtils.decrypt(new byte[]{}, 92).length())));
                    } else {
                        rectConfig[index] = Utils.dp2px(Float.parseFloat(rectStrArray[index]));
                    }
                }

            } catch (Exception e) {

            }
            if (index != rectStrArray.length) {
                return null;
            }
            // Fields are filled in the order the parts appear: left, top, right, bottom.
            AdMaterial2 borderRadius = new AdMaterial2();
            borderRadius.setLeft(rectConfig[0]);
            borderRadius.setTop(rectConfig[1]);
            borderRadius.setRight(rectConfig[2]);
            borderRadius.setBottom(rectConfig[3]);
            return borderRadius;
        } else {
            // Only logs; control falls through to the final return null.
            VVLog.e(Base64DecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 106));
        }
        return null;
    }

    /**
     * With no context or no view manager, the value is only cast, which truncates toward zero
     * (12.7 gives 12). Otherwise rp2px does the conversion.
     */
    public static int toPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int)(value);
        }
        ViewManager viewManager = vafContext.getViewManager();
        return viewManager != null ? viewManager.rp2px(value) : (int)(value);
    }

    public static String getActionParamValue(ViewBase viewBase) {
        if (viewBase == null) {
            return "";
        }
        String actionParamStr = viewBase.getActionParam();
        // Both empty checks must pass; either one rejecting the string returns "".
        if (TextUtils.isEmpty(actionParamStr) || com.vivo.advv.TextUtils.isEmpty(actionParamStr)) {
            return "";
        }

        try {
            JSONObject params = new JSONObject(actionParamStr);
            // Malformed JSON throws inside the try and yields "" like any other failure.
            return JsonParserUtil.getString(HexDecryptUtils.decrypt(new byte[]{}, 146), params);
        } catch (Exception e) {

            return "";
        }
    }

    /**
     * Returns {widthDp, heightDp}. Types 3 and 4 share 240x100, and types 5, 6 and any unknown
     * type all give 240x210. Only type 7 has a width other than 240.
     */
    public static int[] getSizeByType(int type) {
        int widthDp = 240;
        int heightDp = 210;
        switch (type) {
            case 1:
                widthDp = 240;
                heightDp = 173;
                break;
            case 2:
                widthDp = 240;
                heightDp = 125;
                break;
            case 3:
            case 4:
                widthDp = 240;
                heightDp = 100;
                break;
            case 5:
                widthDp = 240;
                heightDp = 210;
                break;
            case 6:
                widthDp = 240;
                heightDp = 210;
                break;
            case 7:
                widthDp = 131;
                heightDp = 292;
                break;
            default:
                widthDp = 240;
                heightDp = 210;
                break;
        }
        return new int[]{widthDp, heightDp};
    }

    /**
     * Returns 1.0 when params or context is null, or when the screen width rounds to 0 dp, which
     * also avoids dividing by zero.
     */
    public static float getNativeExpressScale(AdParams adParams, Context context, int type) {
        if (adParams != null && context != null) {

            int windowWidthDp = DensityUtils.px2dip(context, DensityUtils.getScreenWidth(context));
            if (windowWidthDp == 0) {

                return 1.0f;
            }

            int[] limitDp = getSizeByType(type);
            // A width of -1 stands for a default of 360 dp.
            int widthDp = adParams.getNativeExpressWidth() == -1 ? 360 : adParams.getNativeExpressWidth();

            // Clamps to the screen width above and to the type's minimum below. On a 400 dp
            // screen, a request of 200 with type 7 (min 131) gives 0.5, with type 1 (min 240)
            // gives 0.6, and -1 gives 0.9. If the minimum is wider than the screen, the scale
            // exceeds 1: a 200 dp screen with type 1 gives 1.2.
            widthDp = widthDp > windowWidthDp ? windowWidthDp : (widthDp < limitDp[0] ? limitDp[0] : widthDp);
            float scale = (float) widthDp / windowWidthDp;

            return scale;
        }
        return 1.0f;
    }
}
