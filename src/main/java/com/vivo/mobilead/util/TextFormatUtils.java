package com.vivo.mobilead.util;

/** Builds a description line from its parts, in order. */
public class TextFormatUtils {

    public static CharSequence buildText(String first, String second, String third, String fourth) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{first, second, third, fourth}) {
            if (part != null) {
                text.append(part);
            }
        }
        return text;
    }
}
