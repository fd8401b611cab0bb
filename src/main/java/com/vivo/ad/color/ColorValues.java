/*
 * Runs Color.parseColor on four decoded strings once, when the class is initialized. Three of the
 * results are kept as bgColor, textColor and borderColor, and the fourth is discarded.
 */
package com.vivo.ad.color;

import android.graphics.Color;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ColorValues {
    public static final int bgColor;
    public static final int textColor;
    public static final int borderColor;

    static {
        int i;
        byte[] byteArray = {};
        i = 107;

        // parsed but not stored
        parseColor(Base64DecryptUtils.decrypt(byteArray, i));
        byteArray = new byte[]{};
        i = 47;

        // Color.parseColor throws IllegalArgumentException on an unrecognized string. That would
        // fail class initialization, and every later use of the class would then error.
        int bg = parseColor(HexDecryptUtils.decrypt(byteArray, i));
        byteArray = new byte[]{};
        i = 43;
        int text = parseColor(HexDecryptUtils.decrypt(byteArray, i));
        byteArray = new byte[]{};
        i = 250;
        int border = parseColor(HexDecryptUtils.decrypt(byteArray, i));

        bgColor = bg;
        textColor = text;
        borderColor = border;
    }

    /**
     * Forwards to Color.parseColor unchanged.
     */
    public static int parseColor(String name) {
        return Color.parseColor(name);
    }
}
