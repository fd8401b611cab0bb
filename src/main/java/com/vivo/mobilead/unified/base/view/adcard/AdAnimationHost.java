package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.view.View;

import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the ad view that the slide hint moves, and the listeners told when the ad animations are turned on or off. */
public class AdAnimationHost {
    public interface Listener {
        void onEnabled();

        void onDisabled();
    }

    private static final AdAnimationHost INSTANCE = new AdAnimationHost();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private View animatedView;

    public static AdAnimationHost getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static View getAnimatedView(AdAnimationHost host) {
        return host.animatedView;
    }

    /** Starts the slide hint on a view of the host. */
    public static class AnimStarter {
        final Context context;
        final AdAnimationHost host;

        public AnimStarter(Context context, AdAnimationHost host, View animatedView) {
            this.context = context;
            this.host = host;
            host.animatedView = animatedView;
        }
    }
}
