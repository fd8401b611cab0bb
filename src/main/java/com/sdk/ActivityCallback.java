package com.sdk;

/**
 * Marker of the screens that the SDK glue calls back; the launcher implements it.
 */
public interface ActivityCallback {
}
