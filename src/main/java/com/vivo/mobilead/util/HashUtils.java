package com.vivo.mobilead.util;

/** Cache keys from URLs: the network package's digest, or the string's hash when that fails. */
public class HashUtils {

    public static String hash(String src) {
        try {
            return com.vivo.mobilead.network.HashUtils.hexDigest(src);
        } catch (Exception e) {
            return String.valueOf(src.hashCode());
        }
    }
}
