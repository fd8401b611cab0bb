package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.AdClickInfo;

/** Told of a click in the retain dialog: 503 on its ad, 504 on leave, 505 on its ad by itself. */
public interface InteractiveRetainCallback {
    void onRetainClick(AdClickInfo clickInfo, int retainClickType);
}
