/*
 * Turns an ad type and an error text into an integer error code. NATIVEEXPRESSAD and
 * NATIVEUNIFIEDAD share one branch, UNIFIED_BANNER and UNIFIED_INTERSTITIAL each have their own,
 * and any other type returns 50 at once.
 */
package app.image;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.context.AppContext;
import app.data.AdType;

public class AdErrorHelper {
    public static int mapErrorCode(AdType t, String e) {
        switch (t) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                Base64DecryptUtils.decrypt(new byte[]{}, 200);
                break;
            case UNIFIED_BANNER:
                HexDecryptUtils.decrypt(new byte[]{}, 94);
                break;
            case UNIFIED_INTERSTITIAL:
                HexDecryptUtils.decrypt(new byte[]{}, 125);
                break;
            default:
                // Every type not listed above, including any added to AdType later, gets 50.
                return 50;
        }
        AppContext.getInstance().ensureLoaded();
        throw null;
    }
}
