/*
 * Callbacks about an AdModel: the open result, a native ad loaded, a click, and an integer status
 * change.
 */
package com.ad.model;

public interface AdEventListener2 {
    void onOpenResult(AdModel model, AdError2 error, AdOpenInfo info);

    void onNativeLoaded(AdModel model);

    void onClicked(AdModel model);

    void onStatusChanged(AdModel model, int status);
}
