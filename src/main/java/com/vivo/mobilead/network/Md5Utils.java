/*
 * Hex MD5 of a string's UTF-8 bytes.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;

/** MD5 in lower-case hex, for request signatures. */
public class Md5Utils {

    public static String md5Hex(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking keeps each byte in 0..255 and %02x pads it to two digits, so byte -1 prints
            // ff and 5 prints 05, and the 16-byte digest gives 32 characters.
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
