package com.vivo.sdkplugin.pay;

/** Receives the result code of a plug-in pay. */
public interface PayResultListener {
    void onResult(int code);
}
