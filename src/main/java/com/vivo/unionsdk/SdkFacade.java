package com.vivo.unionsdk;

import android.content.Context;

/** The SDK's floating entry over the game: started once, then shown and hidden with the game. */
public class SdkFacade {
    private final Context context;
    private final int appType;
    private boolean started;
    private boolean shown;

    public SdkFacade(Context context, int appType) {
        this.context = context;
        this.appType = appType;
    }

    public void start() {
        started = true;
    }

    public void show() {
        shown = started;
    }

    public void dismiss() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
