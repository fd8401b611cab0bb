package com.vivo.unionsdk.remote;

import android.content.Context;

/** A link to the store app; it reports its state (0 connected, other values failed) to its listener. */
public abstract class BaseConnection {
    protected Context context;
    protected String packageName;
    protected int clientType;
    protected int orientation;
    protected AuthenticListener listener;

    public interface AuthenticListener {
        void onConnectResult(int state);
    }

    public BaseConnection(Context context, String packageName, int clientType, AuthenticListener listener) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
        this.clientType = clientType;
        this.listener = listener;
        this.orientation = this.context.getResources().getConfiguration().orientation;
    }

    public abstract void connect();

    public void disconnect() {
    }
}
