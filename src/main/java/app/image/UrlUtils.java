/*
 * URL checks: whether a URL's host is in a given collection, and whether its scheme matches either
 * of two fixed names, ignoring case.
 */
package app.image;

import android.net.Uri;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collection;

public class UrlUtils {

    public static boolean isHostWhitelisted(String str, Collection<String> collection) {
        boolean z = false;
        try {
            // An empty URL, a null or empty collection, or any parse error yields false; errors
            // are logged, not thrown.
            if (!TextUtils.isEmpty(str) && collection != null && collection.size() > 0) {
                // The parsed host must match an element exactly as contains defines it; a URL
                // without a host passes null.
                if (collection.contains(Uri.parse(str).getHost())) {
                    z = true;
                }
            }
        } catch (Throwable th) {
            Logger.error(th.getMessage(), th);
        }
        return z;
    }

    public static boolean isSupportedUrl(String url) {
        return isSupportedScheme(Uri.parse(url));
    }

    public static boolean isUnsupportedUrl(String url) {
        // Empty or null URLs count as neither supported nor unsupported, so they return false
        // here.
        return !TextUtils.isEmpty(url) && !isSupportedUrl(url);
    }

    public static boolean isSupportedScheme(Uri uri) {
        // A null Uri or a missing scheme gives false, so a relative reference such as "a/b" is
        // never supported.
        return uri != null && uri.getScheme() != null && (uri.getScheme().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 128)) || uri.getScheme().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
    }
}
