package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how a native express ad goes, with its view.
 */
public interface UnifiedVivoNativeExpressAdListener {

    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdFailed(VivoAdError error);

    void onAdClose(VivoNativeExpressView view);
}
