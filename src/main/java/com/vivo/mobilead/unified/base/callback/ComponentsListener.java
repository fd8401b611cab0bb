package com.vivo.mobilead.unified.base.callback;

/** Told by a light-component web page's script bridge what the page asks of the ad. */
public interface ComponentsListener {
}
