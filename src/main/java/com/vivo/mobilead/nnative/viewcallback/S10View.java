package com.vivo.mobilead.nnative.viewcallback;

/** Marks an ad view of click area 10 (see NativeManager.getArea). */
public interface S10View {
}
