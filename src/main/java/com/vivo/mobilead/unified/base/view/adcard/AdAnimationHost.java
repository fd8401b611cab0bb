package com.vivo.mobilead.unified.base.view.adcard;

import java.util.ArrayList;
import java.util.List;

/** Tells the ad views when the host turns their animations on or off. */
public class AdAnimationHost {
    private static final AdAnimationHost INSTANCE = new AdAnimationHost();
    private final List<Listener> listeners = new ArrayList<>();

    public static AdAnimationHost getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public interface Listener {
        void onEnabled();

        void onDisabled();
    }
}
