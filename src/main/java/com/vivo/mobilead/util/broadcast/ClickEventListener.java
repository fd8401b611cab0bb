package com.vivo.mobilead.util.broadcast;

/** Receives the payload of an ad click broadcast. */
public interface ClickEventListener {
    void onEvent(BroadcastPayload payload);
}
