/*
 * Immutable holder for a web account's user id, name and token, set once in the constructor.
 */
package com.vivo.unionsdk.n;

/** The web account that pay requests are made for. */
public class CookieUserInfo {
    private final String userId;
    private final String username;
    private final String token;

    /**
     * Nothing is checked, so any of the three values may be null.
     */
    public CookieUserInfo(String userId, String username, String token) {
        this.userId = userId;
        this.username = username;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }
}
