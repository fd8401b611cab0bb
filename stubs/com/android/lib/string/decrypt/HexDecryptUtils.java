// Stand-in for the string-hiding library's hex decoder (outside code, not served by any registry).
// It decodes nothing: the given bytes are handed back as text, so the app runs on opaque strings.
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public class HexDecryptUtils {
    public static String decrypt(byte[] data, int key) {
        return new String(data, StandardCharsets.ISO_8859_1);
    }
}
