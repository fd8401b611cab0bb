/*
 * Converts between a string map and a query-style string. encodeParams URL-encodes each key and
 * value and joins the pairs in the map's iteration order. It then encodes the whole joined string
 * once more. decodeParams parses only the text after the first separator into an ordered map. It
 * rejects duplicate keys and does no URL decoding, so values come back exactly as they appear.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlParamCodec {

    /**
     * A null map throws before any work is done. Empty keys or values are appended without
     * encoding, and a null value is appended by StringBuilder as "null".
     */
    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        List<String> list = new ArrayList(params.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String key = (String) list.get(i);
            String value = (String) params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, Base64DecryptUtils.decrypt(new byte[]{}, 255));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }
            // The last pair uses its own separator and gets no trailing delimiter. With two
            // entries the output is key1, separator, value1, delimiter, key2, separator, value2.
            if (i == list.size() - 1) {
                sb.append(key);
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 160));
                sb.append(value);
            } else {
                sb.append(key);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 96));
                sb.append(value);
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
            }
        }
        // The joined text is encoded as a whole, so the already-encoded pairs are encoded a second
        // time.
        return URLEncoder.encode(sb.toString(), HexDecryptUtils.decrypt(new byte[]{}, 3));
    }

    /**
     * Returns an empty map for empty input or input without the separator, and returns null when
     * parsing fails.
     */
    public static Map<String, String> decodeParams(String str) {
        Map<String, String> hashMap = new LinkedHashMap();
        if (TextUtils.isEmpty(str)) {
            return hashMap;
        }
        // only the part after the first separator is parsed
        String split = null;
        if (str.contains(Base64DecryptUtils.decrypt(new byte[]{}, 95))) {
            // A limit of 2 keeps everything after the first match in split2[1], including any
            // later matches.
            String[] split2 = str.split(Base64DecryptUtils.decrypt(new byte[]{}, 0), 2);
            if (split2 != null && 2 == split2.length) {
                split = split2[1];
            }
        }
        // Input that ends at the separator has nothing to parse and yields an empty map.
        if (TextUtils.isEmpty(split)) {
            return hashMap;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(split);
            scanner.useDelimiter(Base64DecryptUtils.decrypt(new byte[]{}, 98));
            while (scanner.hasNext()) {
                String[] split3 = scanner.next().split(Base64DecryptUtils.decrypt(new byte[]{}, 220), 2);
                if (split3.length > 2) {
                    throw new SecBoxCipherException(HexDecryptUtils.decrypt(new byte[]{}, 46), -1000);
                }
                String key = split3[0];
                // A token without the pair separator becomes a key with an empty value.
                String value = split3.length == 1 ? "" : split3[1];
                // A repeated key throws, and the catch below turns this into a null result rather
                // than a partly filled map.
                if (hashMap.containsKey(key)) {
                    throw new SecBoxCipherException(Base64DecryptUtils.decrypt(new byte[]{}, 111), -1000);
                }
                hashMap.put(key, value);
            }
            return hashMap;
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 173);
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 142));
            stringBuilder.append(e.getMessage());
            SecLog.logError(tag, stringBuilder.toString());
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
    }
}
