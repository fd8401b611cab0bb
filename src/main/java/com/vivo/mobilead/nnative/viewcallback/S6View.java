package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.mobilead.listener.ClickStatusCallback;

/** Marks an ad view of click area 6 (see NativeManager.getArea). */
public interface S6View extends ClickStatusCallback {
}
