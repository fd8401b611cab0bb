/*
 * Turns a backend name into a Backend by reading a class name from the app's manifest meta-data
 * and creating that class by reflection. The get method caches whatever load returns, including
 * null for a name that cannot be loaded. Because get is synchronized and tests containsKey rather
 * than a non-null value, the lookup and the reflection run at most once per name for each
 * registry.
 */
package app.backend;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import net.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a backend by name. The manifest's application meta-data "backend:NAME" names the class
 * (a Backend with a constructor taking HttpClient, or none); each is created once.
 */
public final class BackendRegistry {
    public final Context context;
    public final HttpClient httpClient;
    public final Map<String, Backend> backends = new HashMap<>();

    public BackendRegistry(Context context, HttpClient httpClient) {
        this.context = context;
        this.httpClient = httpClient;
    }

    public synchronized Backend get(String name) {
        if (!backends.containsKey(name)) {
            backends.put(name, load(name));
        }
        return backends.get(name);
    }

    /**
     * Any failure returns null rather than throwing. This covers a missing package entry, a class
     * that cannot be found, a class that is not a Backend, and a constructor that throws.
     */
    public Backend load(String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData == null ? null : metaData.getString("backend:" + name);
            if (className == null) {
                return null;
            }
            Class<?> type = Class.forName(className);
            try {
                // The constructor that takes an HttpClient is tried first. The no-argument
                // constructor is used only when the class does not declare that one.
                return (Backend) type.getConstructor(HttpClient.class).newInstance(httpClient);
            } catch (NoSuchMethodException e) {
                return (Backend) type.getConstructor().newInstance();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
