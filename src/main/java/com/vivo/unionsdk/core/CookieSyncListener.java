package com.vivo.unionsdk.core;

/** Told when the saved account cookies have been put back into the web view cookie store. */
public interface CookieSyncListener {
    void onComplete();
}
