/*
 * Decides whether a URL string may be used: isSupportedUrl checks for one of two fixed prefixes
 * and passes a two-entry domain list to matchesHostWhitelist. That method checks a further prefix,
 * replaces the characters in charMap, parses the result with java.net.URI and tests the host
 * against each domain by suffix. isSupportedUrl reports every failure as false rather than
 * throwing.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

public final class UrlChecker {
    /**
     * Filled once in the static block with ten characters, such as space, '<' and '|', that
     * java.net.URI may reject when unescaped, so replacing them first avoids a parse failure.
     */
    private static final HashMap<Character, String> charMap = new HashMap<Character, String>();

    static {
        charMap.put('|', Base64DecryptUtils.decrypt(new byte[]{}, 176));
        charMap.put('>', HexDecryptUtils.decrypt(new byte[]{}, 148));
        charMap.put('<', HexDecryptUtils.decrypt(new byte[]{}, 115));
        charMap.put('%', HexDecryptUtils.decrypt(new byte[]{}, 254));
        charMap.put('{', HexDecryptUtils.decrypt(new byte[]{}, 107));
        charMap.put('}', Base64DecryptUtils.decrypt(new byte[]{}, 254));
        charMap.put('^', Base64DecryptUtils.decrypt(new byte[]{}, 76));
        charMap.put('`', Base64DecryptUtils.decrypt(new byte[]{}, 204));
        charMap.put(' ', Base64DecryptUtils.decrypt(new byte[]{}, 192));
        charMap.put('"', Base64DecryptUtils.decrypt(new byte[]{}, 153));
    }

    /**
     * str and arrayList must not be null, and a parse error is thrown as URISyntaxException for
     * the caller to handle.
     */
    public static boolean matchesHostWhitelist(String str, final ArrayList<String> arrayList) throws URISyntaxException {
        if (!str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 173))) {
            return false;
        }
        str = replaceSpecialChars(str);
        final URI uri = new URI(str);
        final String host = uri.getHost();
        // URI gives a null host when there is no authority or it is not a server authority, so
        // such URLs are rejected here.
        if (TextUtils.isEmpty((CharSequence) host)) {
            return false;
        }
        final String prefixedHost = HexDecryptUtils.decrypt(new byte[]{}, 206) + host;
        for (String domain : arrayList) {
            // Reassigning domain changes only the loop variable, so the caller's list is
            // untouched.
            if (!domain.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 103))) {
                domain = Base64DecryptUtils.decrypt(new byte[]{}, 208) + domain;
            }
            // The first entry whose form is a suffix of prefixedHost wins; entries shorter than
            // two characters never match.
            if (prefixedHost.endsWith(domain) && domain.length() >= 2) {
                return true;
            }
        }
        return false;
    }

    // Swaps every character found in charMap for its mapped text before the URI is parsed.
    private static String replaceSpecialChars(final String s) {
        // Characters not in charMap are copied unchanged, so an empty string stays empty.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); ++i) {
            final char c = s.charAt(i);
            if (UrlChecker.charMap.containsKey(c)) {
                sb.append((String) UrlChecker.charMap.get(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean isSupportedUrl(final String str) {
        if (TextUtils.isEmpty((CharSequence) str)) {
            return false;
        }
        if (!str.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 192))
                && !str.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 189))) {
            return false;
        }
        // The whitelist is rebuilt from two fixed entries on every call.
        final ArrayList<String> list = new ArrayList<String>();
        list.add(HexDecryptUtils.decrypt(new byte[]{}, 110));
        list.add(HexDecryptUtils.decrypt(new byte[]{}, 174));
        try {
            return matchesHostWhitelist(str, list);
        } catch (Exception ex) {
            // Any exception from the check, URISyntaxException included, is logged and reported as
            // false.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 204), HexDecryptUtils.decrypt(new byte[]{}, 59), ex);
            return false;
        }
    }
}
