/*
 * Answers connectivity queries from the system ConnectivityManager and pushes changes to
 * listeners. The constructor registers a receiver for CONNECTIVITY_ACTION on the application
 * context, and on each broadcast the receiver reads the state again and passes the result to every
 * listener.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the device is online, and tells its listeners when that changes.
 */
public class TTPConnectivityManager {
    public interface Listener {
        void onConnectivityChanged(boolean connected);
    }

    private final Context mContext;
    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();

    public TTPConnectivityManager(Context context) {
        // The application context is kept, so the receiver is not tied to the activity passed in.
        // No code here unregisters it.
        mContext = context.getApplicationContext();
        mContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The state is read fresh instead of being taken from the intent, and it is
                // computed once per broadcast for all listeners.
                boolean connected = isConnectedToTheInternet();
                for (Listener listener : mListeners) {
                    listener.onConnectivityChanged(connected);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnectedToTheInternet() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addListener(Listener listener) {
        // The list is copy-on-write, so adding a listener during a broadcast does not disturb the
        // loop in progress.
        mListeners.add(listener);
    }
}
