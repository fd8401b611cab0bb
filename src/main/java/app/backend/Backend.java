package app.backend;

import app.cache.di.LogEvent;

/**
 * Sends batches of events to one server.
 */
public interface Backend {

    /**
     * Adds what this backend needs to an event before it is sent.
     */
    LogEvent decorate(LogEvent event);

    BackendResponse send(BackendRequest request);
}
