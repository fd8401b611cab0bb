/*
 * Keeps a process-wide registry of click listeners keyed by message, and one broadcast receiver
 * that feeds them. Callers add listeners with addListener and then call startListening. That
 * registers the receiver with the AdManager context and installs an ActivityTracker resume
 * callback. Each incoming broadcast becomes a BroadcastPayload and goes to every listener under
 * the key equal to its message. While ActivityTracker reports paused, the payload is kept in
 * pendingResults instead and replayed on the next resume. Removing the last key unregisters the
 * receiver, clears state and drops the singleton, provided the receiver had been registered.
 */
package com.vivo.mobilead.util.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Description 广播监听者
 */
public class BroadcastManager {
    /**
     * Volatile for the double-checked locking in getInstance. release() resets it to null, so the
     * next getInstance builds a new manager.
     */
    private static volatile BroadcastManager instance;
    private ActionReceiver receiver;

    private BroadcastManager() {
    }

    /**
     * Registration counter. registerReceiver returns early at 1 and release returns early at 0, so
     * the receiver is registered and unregistered at most once per cycle.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private void release() {
        if (refCount.get() == 0) return;
        refCount.decrementAndGet();
        // Nothing is unregistered when AdManager has no context. The state below is cleared either
        // way.
        if (receiver != null &&
                AdManager.getInstance().getContext() != null) {
            AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }
        // 清理内部状态
        if (pendingResults != null) pendingResults.clear();
        // After this, getInstance returns a fresh manager with an empty listener map and no
        // receiver.
        instance = null;
        if (listeners != null) listeners.clear();
    }

    public static BroadcastManager getInstance() {
        if (instance == null) {
            synchronized (BroadcastManager.class) {
                if (instance == null) {
                    instance = new BroadcastManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each message key to its listeners. The CopyOnWriteArrayList values let dispatch iterate
     * while listeners are added or removed.
     */
    private Map<String, List<ClickEventListener>> listeners = new ConcurrentHashMap<>();

    /**
     * 添加监听者。
     */
    public void addListener(String message, ClickEventListener listener) {
        if (TextUtils.isEmpty(message) || listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        // The first listener for a key creates its list and later ones are appended. Adding the
        // same listener twice keeps both entries, so it is called twice per broadcast.
        if (!listeners.containsKey(message)) {
            List<ClickEventListener> value = new CopyOnWriteArrayList<>();
            value.add(listener);
            listeners.put(message, value);
        } else {
            List<ClickEventListener> value =
                    listeners.get(message);
            if (value != null) {
                value.add(listener);
            }
        }
    }

    /**
     * 判断特定广播接受者是否存在。
     */
    public boolean hasListener(String message, ClickEventListener
            listener) {
        if (TextUtils.isEmpty(message) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        // Compares by identity, so an object that is only equals() to the listener is not found.
        List<ClickEventListener> value = listeners.get(message);
        if (value != null && value.size() > 0) {
            for (ClickEventListener clickEventListener : value) {
                if (clickEventListener == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * listeners.size()==0时，unregister广播接受者。
     */
    public void removeListener(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Drops all listeners under the key at once. release runs only when this empties the whole
        // map.
        if (listeners != null && listeners.containsKey(message)) {
            listeners.remove(message);
            if (listeners.size() == 0) {
                release();
            }
        }
    }

    /**
     * 开始监听广播。如果有广播接收者，则注册广播接受者。
     */
    public void startListening(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Registers only for a key that already has listeners, so addListener must be called
        // before startListening.
        if (listeners != null && listeners.containsKey(message)) {
            registerReceiver();
        }
    }

    private void registerReceiver() {
        // Once registered, further startListening calls for any key do nothing, because one
        // receiver serves every key.
        if (refCount.get() == 1) return;
        refCount.incrementAndGet();
        IntentFilter filter =
                new IntentFilter();
        filter.addAction(HexDecryptUtils.decrypt(
                new byte[]{}, 58));

        // The receiver is created once per manager. Its listener routes each payload to the entry
        // whose key equals the payload message.
        if (receiver == null) {
            receiver = new ActionReceiver(new ClickEventListener() {
                @Override
                public void onEvent(BroadcastPayload payload) {
                    if (listeners != null) {
                        if (payload != null && !TextUtils.isEmpty(payload.getMessage())) {
                            for (Map.Entry<String, List
                                    <ClickEventListener>> entry : listeners.entrySet()) {
                                if (entry != null &&
                                        payload.getMessage().equals(entry.getKey())) {
                                    // While paused, the payload replaces any earlier pending one
                                    // for the same message. Only the latest paused broadcast per
                                    // message is replayed.
                                    if (ActivityTracker.shared().isPaused()) {
                                        if (pendingResults == null) {
                                            pendingResults = new ConcurrentHashMap<>();
                                        }
                                        pendingResults.put(payload.getMessage(), payload);
                                        // 本次是后台广播，暂存，等待重现再逐条派发
                                        continue;
                                    }

                                    if (entry.getValue() != null && entry.getValue().size() > 0) {
                                        for (ClickEventListener item : entry.getValue()) {
                                            if (item != null) {
                                                item.onEvent(payload);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }

        // 注册广播接收者
        Context context = AdManager.getInstance().getContext();
        if (context != null) {
            // On API 26 and above the flags overload marks the receiver exported, so broadcasts
            // from other apps are delivered too. Older versions use the plain overload.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            }else{
                context.registerReceiver(receiver, filter);
            }
        }

        // The callback is set again on each registration. Its onResumed replays whatever
        // pendingResults holds.
        ActivityTracker.shared().setCallback(new ActivityTracker.ForegroundCallback() {
            @Override
            public void onResumed() {
                if (pendingResults == null) return;
                for (Map.Entry<String, BroadcastPayload> outerEntry : pendingResults.entrySet()) {
                    if (outerEntry != null && !TextUtils.isEmpty(outerEntry.getKey())){
                        if (listeners != null && listeners.get(outerEntry.getKey()) != null &&
                                listeners.get(outerEntry.getKey()).size() > 0) {
                            for (ClickEventListener listener : listeners.get(outerEntry.getKey())) {
                                BroadcastPayload payloadType = outerEntry.getValue();
                                String key = outerEntry.getKey();
                                if (listener != null && payloadType != null && !TextUtils.isEmpty(key)) {
                                    // Replay expands a pending payload into its earlier steps.
                                    // Type 1 is delivered once. Type 2 first delivers a new type-1
                                    // payload, then the original. Type 3 delivers new type-1 and
                                    // type-2 payloads, then the original. Any other type delivers
                                    // nothing.
                                    int type = payloadType.getType();
                                    switch (type) {
                                        case 1: {
                                            listener.onEvent(payloadType);
                                            break;
                                        }
                                        case 2: {
                                            listener.onEvent(new BroadcastPayload(1, payloadType.getMessage()));
                                            listener.onEvent(payloadType);
                                            break;
                                        }
                                        case 3: {
                                            listener.onEvent(new BroadcastPayload(1, payloadType.getMessage()));
                                            listener.onEvent(new BroadcastPayload(2, payloadType.getMessage()));
                                            listener.onEvent(payloadType);
                                            break;
                                        }
                                    }
                                    // The entry is removed once a listener has received it.
                                    // Entries whose key has no listeners stay pending for a later
                                    // resume.
                                    if (pendingResults != null) pendingResults.remove(key);
                                }
                            }
                        }
                    }

                }
            }

            // Pausing needs no action here, because the dispatch path checks isPaused itself.
            @Override
            public void onPaused() {
            }
        });
    }

    /**
     * Removes the listener from every key's list. A key whose list becomes empty is dropped, and
     * dropping the last key triggers release. Removing entries from the ConcurrentHashMap while
     * iterating its entry set does not throw.
     */
    public void removeListenerFromAll(ClickEventListener listener) {
        if (listener == null) return;
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (Map.Entry<String, List<ClickEventListener>> entry :
                listeners.entrySet()) {
            if (entry != null) {
                List<ClickEventListener> value = entry.getValue();
                if (value != null && value.size() > 0) {
                    if (value.contains(listener)) {

                        value.remove(listener);

                        if (value.size() == 0) {
                            listeners.remove(entry.getKey());
                            if (listeners.size() == 0) {
                                release();
                            }
                        }
                    }
                }
            }
        }

    }

    public static class ActionReceiver extends BroadcastReceiver {
        private ClickEventListener listener;

        public ActionReceiver(ClickEventListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (Base64DecryptUtils.decrypt(
                        new byte[]{}, 227).equals(action)) {
                    if (listener != null) {
                        BroadcastPayload payload =
                                new BroadcastPayload(intent);
                        listener.onEvent(payload);
                    }
                }

            }
        }
    }

    // 临时保存没有被消费的点击事件，在下次应用进入前台时再消费
    private Map<String, BroadcastPayload> pendingResults;
}
