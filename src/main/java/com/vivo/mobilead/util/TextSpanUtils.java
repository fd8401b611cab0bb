package com.vivo.mobilead.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Coloured texts. */
public class TextSpanUtils {
    /** The text with the part before the separator in one colour and the rest in another. */
    public static CharSequence format(String text, String separator, String color, String separatorColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int pos = separator.isEmpty() ? -1 : text.indexOf(separator);
        int end = pos == -1 ? text.length() : pos;
        builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(color)), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (end < text.length()) {
            builder.setSpan(new ForegroundColorSpan(ColorUtils.parseColor(separatorColor)), end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
