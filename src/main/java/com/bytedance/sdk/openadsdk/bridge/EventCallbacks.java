/*
 * Keeps callbacks in a CopyOnWriteArrayList. register appends every callback, duplicates included,
 * and a thread iterating while another registers reads a snapshot without a
 * ConcurrentModificationException.
 */
package com.bytedance.sdk.openadsdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The registered event callbacks of AdBridge.
 */
public class EventCallbacks {
    public final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public void register(Callback callback) {
        callbacks.add(callback);
    }

    public interface Callback {
        void onPrimary();

        void onSecondary();
    }
}
