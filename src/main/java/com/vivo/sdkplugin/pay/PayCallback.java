package com.vivo.sdkplugin.pay;

import com.vivo.unionsdk.open.VivoPayInfo;

/** Receives the order that a plug-in pay page hands back. */
public interface PayCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
