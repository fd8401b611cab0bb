package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

/**
 * One plug-in pay authentication: holds what the pay steps (flow.*) need. Those steps are not in
 * the build yet, so starting it can verify nothing and ends the authentication as failed (-1).
 */
public class PayActivityContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String extra;
    private final String clientId;
    private final String token;
    private final String secToken;

    private PayActivityContext(AuthenticCallback callback, Activity activity, String extra, String clientId, String token, String secToken) {
        this.callback = callback;
        this.activity = activity;
        this.extra = extra;
        this.clientId = clientId;
        this.token = token;
        this.secToken = secToken;
    }

    public static PayActivityContext create(AuthenticCallback callback, Activity activity, String extra, String clientId, String token, String secToken) {
        return new PayActivityContext(callback, activity, extra, clientId, token, secToken);
    }

    public void start() {
        PluginAuthenticator.getInstance().onAuthenticFailed(-1);
    }
}
