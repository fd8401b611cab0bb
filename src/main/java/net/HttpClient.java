package net;

import android.content.Context;

import app.time.Clock;

/**
 * What a backend is created with: the application context and the two clocks.
 */
public final class HttpClient {
    public final Context context;
    public final Clock wallClock;
    public final Clock uptimeClock;

    public HttpClient(Context context, Clock wallClock, Clock uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
