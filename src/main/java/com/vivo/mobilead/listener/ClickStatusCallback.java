package com.vivo.mobilead.listener;

/** A view that tells whether and when it was touched or clicked. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
