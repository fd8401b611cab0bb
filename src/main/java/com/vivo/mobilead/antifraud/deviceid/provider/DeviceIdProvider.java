package com.vivo.mobilead.antifraud.deviceid.provider;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public abstract class DeviceIdProvider {
    // A provider overrides one of readId()/getDeviceId(); the other hands on to it.
    public String readId() {
        return "";
    }

    public String getDeviceId() {
        return readId();
    }

    // Asks the provider on its own thread; an error, null or no answer within timeoutMs falls back to "".
    public String getDeviceId(int timeoutMs) {
        FutureTask<String> task = new FutureTask<>(this::getDeviceId);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        try {
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
