package com.vivo.unionsdk;

/** Values shared across the SDK while it runs. */
public class SdkGlobals {
    /** The cookie of the account signed in through the web login page. */
    public static String accountCookie;
}
