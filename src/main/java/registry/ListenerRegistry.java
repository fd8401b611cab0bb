/*
 * A single shared, thread-safe map from request id to listener object, which unregister empties
 * one id at a time.
 */
package registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The listeners kept per request id.
 */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    public final Map<String, Object> listeners = new ConcurrentHashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void unregister(String requestId) {
        // The check matters because ConcurrentHashMap.remove throws on a null key; an unknown id
        // is simply ignored.
        if (requestId != null) {
            listeners.remove(requestId);
        }
    }
}
