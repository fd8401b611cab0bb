package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Told when a reward ad's layout turns a user's action into an ad click. */
public interface AdActionCallback {
    void onAdClick(AdClickInfo clickInfo);
}
