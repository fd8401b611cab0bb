package com.ad.model;

/**
 * Told when an ad is closed.
 */
public interface AdCloseCallback {

    void onClose();
}
