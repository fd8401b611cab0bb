/*
 * Static text helpers: null, empty and blank checks, null-tolerant equality through TextUtils, an
 * identifier built from the clock and a random number, and a byte-complement codec between text
 * and hex. decodeHexString parses hex with hexToBytes and then complements each byte with
 * invertBytes, while invertToHex takes the same steps in mirrored order: complement the string's
 * bytes, then hex-encode them. The blank checks chain through trimToNull into isEmpty.
 */
package com.vivo.mobilead.antifraud.logging;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

    public static String buildUniqueId() {
        // Fills a format string from HexDecryptUtils with the current millisecond time and a
        // random int in 0..99999. The fixed Locale.CHINA keeps the number formatting from
        // depending on the device locale.
        return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 184),System.currentTimeMillis(),new Random().nextInt(100000));
    }

    private static String randomLetters(final int length) {
        char[] chars = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt(26) gives 0..25, and adding 97 moves that onto code points 97..122, the
            // ASCII letters a to z.
            chars[i] = (char) (random.nextInt(26) + 97);
        }
        return new String(chars);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int oneByte = b;
            while (oneByte < 0) oneByte += 256;
            // Values under 16 print as a single hex digit (10 gives "a"), so a HexDecryptUtils
            // prefix is appended before them.
            if (oneByte < 16)
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 211));
            sb.append(Integer.toString(oneByte, 16));
        }
        return sb.toString();
    }

    public static boolean isEmpty(String s) {
        // Both null and "" count as empty, but a whitespace-only string does not; isBlank covers
        // that case.
        return s == null || s.isEmpty();
    }

    public static boolean isEqual(String s1, String s2) {
        // TextUtils.equals treats two nulls as equal and returns false when only one side is null.
        return TextUtils.equals(s1, s2);
    }

    // Parses the hex text into bytes and complements every byte.
    public static String decodeHexString(String hex) {
        byte[] data = hexToBytes(hex);
        data = invertBytes(data);
        // new String(byte[]) decodes with the platform default charset.
        return new String(data);
    }

    private static boolean isBlank(String s) {
        // trimToNull returns null only for null, so "  " trims to "" and counts as blank.
        return isEmpty(trimToNull(s));
    }

    private static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    private static byte[] invertBytes(byte[] origin) {
        byte[] result = new byte[origin.length];
        for (int i = 0; i < origin.length; i++)
            result[i] = (byte) (~origin[i]);
        return result;
    }

    private static byte[] hexToBytes(final String input) {
        final byte[] byteArray = input.getBytes();
        final int inputLength = byteArray.length;

        // Two characters make one byte, so the input must have even length. An odd length makes
        // the last pass read byteArray[j + 1] past the end and throw.
        final byte[] hex = new byte[inputLength / 2];

        for (int j = 0; j < inputLength; j += 2) {
            byte[] cb = new byte[2];
            cb[0] = byteArray[j];
            cb[1] = byteArray[j + 1];
            String cs = new String(cb);
            // Parsing uses radix 16 and throws NumberFormatException on any non-hex pair. For
            // example, "f0" parses to 240, which the cast stores as -16.
            int ci = Integer.parseInt(cs, 16);
            hex[j / 2] = (byte) ci;
        }
        return hex;
    }

    private static String nullToEmpty(String input) {
        return input == null ? "" : input;
    }

    private static String invertToHex(String data) {
        // getBytes uses the platform default charset, matching the decoding in decodeHexString.
        byte[] origin = invertBytes(data.getBytes());
        StringBuilder sb = new StringBuilder(origin.length * 2);
        for (byte b : origin) {
            int oneByte = b;
            while (oneByte < 0) oneByte += 256;
            // This is the same padding rule as in bytesToHex, but the prefix comes from
            // Base64DecryptUtils.
            if (oneByte < 16)
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 41));
            sb.append(Integer.toString(oneByte, 16));
        }
        return sb.toString();
    }

    private static String trimToNull(String s) {
        // trim turns whitespace-only text into "" and never returns null for a non-null input.
        return s == null ? null : s.trim();
    }
}
