package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

/** Result of a resource download. */
public interface AdLoadListener {
    void onSuccess();

    void onFailure(AdError error);
}
