package com.vivo.mobilead.antifraud.identity;

public interface AntifraudCallback {
    void onUidResolved(String uid);
}
