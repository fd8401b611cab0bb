package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view of click area 13 (see NativeManager.getArea). */
public interface S13View {
}
