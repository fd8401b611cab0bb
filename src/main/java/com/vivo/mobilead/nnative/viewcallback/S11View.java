package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view of click area 11 (see NativeManager.getArea). */
public interface S11View {
}
