/*
 * Masks a string for display by keeping a few leading characters and the last one and putting
 * decrypted filler text in place of the middle. It chooses among three layouts by which
 * RegexValidator test the input passes.
 */
package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.validation.RegexValidator;

public class DataMasker {
    public static String mask(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (RegexValidator.hasMarkerAndMatches(str)) {
            String[] split = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            int length = split[0].length();
            // Keeps min(length − 3, 4) leading characters of the part before the separator: a
            // 9-character part keeps 4, a 5-character part keeps 2. A part of 3 or fewer
            // characters leaves the input unchanged.
            if (length > 3) {
                length -= 3;
                if (length > 4) {
                    length = 4;
                }
                str = split[0].substring(0, length) + Base64DecryptUtils.decrypt(new byte[]{}, 180) + split[0].substring(split[0].length() - 1) + HexDecryptUtils.decrypt(new byte[]{-76}, 244) + split[1];
            }
        } else if (RegexValidator.matchesPattern(str)) {
            // Keeps characters 0–2 and everything from index 7 on, so four characters are
            // replaced; an input under 7 characters would make substring throw.
            str = str.substring(0, 3) + Base64DecryptUtils.decrypt(new byte[]{}, 202) + str.substring(7);
        } else {
            int length2 = str.length();
            if (length2 > 3) {
                length2 -= 3;
                if (length2 > 4) {
                    length2 = 4;
                }
                str = str.substring(0, length2) + Base64DecryptUtils.decrypt(new byte[]{}, 53) + str.substring(str.length() - 1);
            } else if (length2 == 3) {
                str = str.substring(0, 1) + Base64DecryptUtils.decrypt(new byte[]{}, 199) + str.substring(str.length() - 1);
            } else if (length2 == 2) {
                str = str.substring(0, 1) + HexDecryptUtils.decrypt(new byte[]{120}, 82);
            }
        }
        return str;
    }
}
