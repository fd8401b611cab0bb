package com.vivo.mobilead.antifraud.identity;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Hands back the stored server id, or (none stored, or a refresh asked for) asks the id server; the
 * server's answer reaches the callback through DeviceIdManager's response handler.
 */
final class DeviceIdRequestTask implements Runnable {
    private final DeviceIdManager manager;
    private final boolean updateLocal;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    DeviceIdRequestTask(DeviceIdManager manager, boolean updateLocal, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.updateLocal = updateLocal;
        this.callback = callback;
    }

    @Override
    public void run() {
        VivoAntiFraud.setServerIdCallback(callback);
        boolean stored = !TextUtils.isEmpty(AppContextHolder.serverId)
                || !TextUtils.isEmpty(DeviceIdManager2.getInstance().getPackageHashId());
        if (stored && !updateLocal) {
            if (callback != null) {
                callback.onSuccess(manager.getDeviceId());
            }
            return;
        }
        manager.triggerPoll();
    }
}
