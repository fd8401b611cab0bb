package com.vivo.unionsdk.dynamic.client.internal;

import com.vivo.unionsdk.utils.Helpers;

/** Whether the client runs from a downloaded plug-in, and which. */
public class DynamicClientInfo {
    private static final DynamicClientInfo INSTANCE = new DynamicClientInfo();

    public static DynamicClientInfo getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return Helpers.isDynamicEnv();
    }

    /** Set when the plug-in client does its own channel reporting. */
    public boolean isFlagSet() {
        return isEnabled();
    }

    public int getVersion() {
        return 0;
    }
}
