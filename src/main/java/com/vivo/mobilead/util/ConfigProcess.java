package com.vivo.mobilead.util;

/** Reads numbers from the server's setting texts. */
public class ConfigProcess {
    /** The number in the text, or fallback when it holds none. */
    public static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
