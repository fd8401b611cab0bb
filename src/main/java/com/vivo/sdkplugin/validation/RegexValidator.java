package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Regex-based checks for input strings.
 */
public class RegexValidator {

    /**
     * Checks that the value contains the required marker and matches the pattern.
     *
     * @param value value to check
     * @return true if the value is non-empty, contains the marker and matches the pattern
     */
    public static boolean hasMarkerAndMatches(String value) {
        if (TextUtils.isEmpty(value) || !value.contains(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
            return false;
        }

        Pattern pattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 129));
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }

    /**
     * Checks the value against the pattern.
     *
     * @param value value to check
     * @return true if the value matches the pattern
     */
    public static boolean matchesPattern(String value) {
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 85));
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
}
