/*
 * Turns a parameter map into one URL-encoded signature string. The map's values are URL-decoded
 * and sorted, then joined with each one preceded by the same separator; four-byte sequences are
 * stripped, the text goes through Wave.waveStringNet, a fixed prefix is added and the whole is
 * URL-encoded. Keys never reach the output. A null or empty map or a null context yields an empty
 * string.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SignedUrlBuilder {
    
    public static String buildSignedUrl(final Context context, final HashMap<String, String> hashMap) {
        // A null map is logged together with a new Throwable, which records the caller's stack,
        // and yields an empty string.
        if (hashMap == null) {
            final Throwable t = new Throwable();
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 63), t);
            return "";
        }
        // Only values are kept, so {a=x, b=y} and {c=y, d=x} give the same result.
        return signSortedValues(context, collectParamValues(hashMap, true));
    }
    
    private static ArrayList<String> collectParamValues(final HashMap<String, String> map, final boolean urlDecode) {
        final ArrayList<String> list = new ArrayList<String>();
        if (map != null && !map.isEmpty()) {
            for (final Map.Entry entry : map.entrySet()) {
                String s = (String) entry.getValue();
                if (s == null) {
                    s = "";
                }
                String decode = s;
                if (urlDecode) {
                    try {
                        // URLDecoder turns '+' into a space, so a value "a+b" is signed as "a b";
                        // an unsupported encoding name leaves the value unchanged.
                        decode = URLDecoder.decode(s, Base64DecryptUtils.decrypt(new byte[]{}, 198));
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        decode = s;
                    }
                }
                list.add(decode);
            }
        }
        return list;
    }
    
    private static String signSortedValues(final Context context, final ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            // Sorts in place by String natural order, comparing UTF-16 code units, so ["b", "a",
            // "B"] becomes ["B", "a", "b"] and the map's iteration order does not matter.
            Collections.sort(list);
            final String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                array[i] = (String) list.get(i);
            }
            // The cast passes the array itself as the varargs parameter rather than as one
            // element.
            return signAndEncode(context, (Object[]) array);
        }
        return "";
    }
    
    private static String signAndEncode(final Context context, final Object... array) {
        if (context == null || array == null) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 118), Base64DecryptUtils.decrypt(new byte[]{}, 248));
            return "";
        }
        try {
            final StringBuffer sb = new StringBuffer();
            for (final Object o : array) {
                Object replacement = null;
                if (o == null) {
                    replacement = "";
                }
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 199));
                // Values v1 and v2 give separator+v1+separator+v2; a null element adds only the
                // separator.
                sb.append((replacement != null) ? replacement.toString() : o.toString());
            }
            return URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 90)
                    + Wave.waveStringNet(stripFourByteChars(sb.toString())), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        }
    }
    
    // Drops every four-byte sequence (lead byte 11110xxx) from the encoded bytes.
    private static String stripFourByteChars(final String s) {
        try {
            final ArrayList<Byte> list = new ArrayList<Byte>();
            final byte[] bytes = s.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 143));
            for (int length = bytes.length, i = 0; i < length; ++i) {
                // A lead byte in the last three positions is kept. For hex bytes 41 F0 9F 98 80
                // 42, the lead at 1 makes i jump to 4, ++ resumes at 42, leaving 41 42.
                if ((bytes[i] & 0xF8) == 0xF0 && length - i >= 4) {
                    i += 3;
                } else {
                    list.add(bytes[i]);
                }
            }
            final byte[] array = new byte[list.size()];
            for (int j = 0; j < list.size(); ++j) {
                array[j] = list.get(j).byteValue();
            }
            return new String(array, HexDecryptUtils.decrypt(new byte[]{}, 255));
        } catch (Exception ex) {
            final String message = ex.getMessage();
            // The empty string returned here still flows on into the signature in place of the
            // joined text.
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 78), message, ex);
            return "";
        }
    }
}
