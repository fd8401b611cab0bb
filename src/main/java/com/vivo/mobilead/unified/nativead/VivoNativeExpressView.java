package com.vivo.mobilead.unified.nativead;

/**
 * The view of a native express ad, handed to its listener.
 */
public class VivoNativeExpressView {
}
