/*
 * Tracks app lifecycle flags set from outside: onResume clears paused, onPause sets it, and
 * setForeground stores the value it is given. Also answers whether the device has a connected
 * active network, reading the system service on each call through the context that AdManager.init
 * stored.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Whether the app is in front and whether the device has a connection. */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();
    private boolean foreground;
    private boolean paused;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isConnected() {
        Context context = AdManager.getInstance().getContext();
        // Before AdManager.init has run there is no context, so the answer is false rather than an
        // error.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and the lack of an active network both count as not
        // connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
