package com.vivo.mobilead.util.broadcast;

import android.app.Activity;

import com.vivo.ad.model.AdModel;

/** Listens, for an ad, for the click broadcasts of the third party that handles its click (keyed by the ad's token). */
public class ClickTracker {

    public static void register(AdModel adModel, ClickEventListener listener) {
        if (adModel == null) {
            return;
        }
        BroadcastManager manager = BroadcastManager.getInstance();
        if (!manager.hasListener(adModel.getAdToken(), listener)) {
            manager.addListener(adModel.getAdToken(), listener);
        }
        manager.startListening(adModel.getAdToken());
    }

    public static void unregister(AdModel adModel) {
        if (adModel != null) {
            BroadcastManager.getInstance().removeListener(adModel.getAdToken());
        }
    }

    /** The third party answered the ad's click: stop listening for it. */
    public static void handleEvent(BroadcastPayload payload, AdModel adModel, Activity activity) {
        if (payload != null) {
            unregister(adModel);
        }
    }
}
