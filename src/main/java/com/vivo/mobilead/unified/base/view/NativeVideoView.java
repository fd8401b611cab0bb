package com.vivo.mobilead.unified.base.view;

/**
 * The video view of a native ad, held by NativeAgent.
 */
public class NativeVideoView {
}
