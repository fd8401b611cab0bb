package net;

import android.content.Context;

import app.time.Clock;

/**
 * What a backend may be created with; the project's backend (HttpBackend) takes none, so it keeps
 * none of what it is built with.
 */
public final class HttpClient {

    public HttpClient(Context context, Clock wallClock, Clock uptimeClock) {
    }
}
