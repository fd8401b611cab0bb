package com.vivo.unionsdk.remote;

import android.content.Context;

/**
 * The link used when no store app new enough for the service is installed: there is nothing to
 * bind, so it reports the store app as unavailable (state 3) and the SDK goes on without it.
 */
public class LegacyUpdateTask extends BaseConnection {
    public LegacyUpdateTask(Context context, String packageName, int clientType, AuthenticListener listener) {
        super(context, packageName, clientType, listener);
    }

    @Override
    public void connect() {
        if (listener != null) {
            listener.onConnectResult(3);
        }
    }
}
