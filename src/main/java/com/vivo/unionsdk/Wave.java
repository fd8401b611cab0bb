package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signs request strings. The server's signing key is not part of the project, so this signs with a
 * plain SHA-256 digest of the content: requests are well formed, a real server would refuse them.
 */
public class Wave {
    private static MessageDigest digest;

    public static synchronized void init() {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (Exception e) {
                digest = null;
            }
        }
    }

    public static synchronized String waveStringNet(String content) {
        init();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest(content.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
