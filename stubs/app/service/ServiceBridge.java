// Stand-in for outside code: the device's OUID service behind sdk.ouid.OuidSdk; it makes up an id
// per name and keeps it in the app's private preferences.
package app.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Answers device ids: an id is made once per name and kept in the app's private preferences.
 */
public class ServiceBridge {
    public static final String PREFS = "service_bridge";
    public SharedPreferences prefs;

    public synchronized boolean initialize(Context context) {
        if (context == null) {
            return false;
        }
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return true;
    }

    public synchronized String queryId(Context context, String name) {
        if (prefs == null) {
            return null;
        }
        String id = prefs.getString(name, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(name, id).apply();
        }
        return id;
    }

    public static class InstanceHolder {
        public static final ServiceBridge INSTANCE = new ServiceBridge();
    }
}
