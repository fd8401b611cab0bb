package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view of click area 12 (see NativeManager.getArea). */
public interface S12View {
}
