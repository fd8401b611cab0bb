/*
 * Looks up a message for an integer code through NativeBridge and stores it in messageMap under a
 * string key. cacheMessage skips null or empty keys and logs each looked-up message under
 * CACHE_TAG. Any failure, including the checked BridgeException, leaves cacheMessage unchecked
 * through rethrow, so callers see it without a throws clause.
 */
package app.image;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MessageCache {
    public static final Map<String, String> messageMap = new HashMap<>();
    public static final Set<String> seenKeys = new HashSet<>();
    public static final String CACHE_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 69);

    public static String lookupMessage(int code) throws NativeBridge.BridgeException {
        String dexResult = NativeBridge.invokeStringA(String.valueOf(code));

        return dexResult;
    }

    public static void cacheMessage(String s, int i) {
        try {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            String message = lookupMessage(i);
            Logger.debug(CACHE_TAG, HexDecryptUtils.decrypt(new byte[]{}, 154), message);
            // A later call with the same key replaces the earlier message.
            messageMap.put(s, message);
        } catch (Throwable th) {
            // The throw keyword lets the compiler see that this path ends; rethrow itself throws
            // and never returns.
            throw rethrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable, checked or not, is
        // thrown unchanged.
        throw (T) thrown;
    }
}
