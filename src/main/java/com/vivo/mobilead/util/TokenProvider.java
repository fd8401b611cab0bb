/*
 * One shared instance lazily creates a random UUID for each style. Every later call for that style
 * in the process returns the same token.
 */
package com.vivo.mobilead.util;

import java.util.UUID;

/** A request token per ad style, made once and kept. */
public class TokenProvider {
    private static final TokenProvider INSTANCE = new TokenProvider();
    private final java.util.Map<Integer, String> tokens = new java.util.HashMap<>();

    public static TokenProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads asking for a new style at once get one token.
     */
    public synchronized String getToken(int style) {
        String token = tokens.get(style);
        if (token == null) {
            token = UUID.randomUUID().toString();
            tokens.put(style, token);
        }
        return token;
    }
}
