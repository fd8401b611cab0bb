package com.vivo.ad.nativead;

/**
 * One loaded native ad, handed to NativeAdListener.
 */
public class NativeResponse {
}
