/*
 * Carries one upload, meaning the events to send plus the context's extra bytes. It can be made
 * directly or through the chainable Builder.
 */
package app.backend;

import app.cache.di.LogEvent;

import java.util.List;

public final class BackendRequest {
    public final List<LogEvent> events;
    public final byte[] extras;

    public BackendRequest(List<LogEvent> events, byte[] extras) {
        this.events = events;
        this.extras = extras;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<LogEvent> getEvents() {
        return events;
    }

    public byte[] getExtras() {
        return extras;
    }

    public static final class Builder {
        public List<LogEvent> events;
        public byte[] extras;

        public Builder setEvents(List<LogEvent> events) {
            this.events = events;
            return this;
        }

        public Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        /**
         * The build method applies no checks, so events or extras that were never set stay null in
         * the request. This differs from LogEvent.Builder, which rejects missing fields.
         */
        public BackendRequest build() {
            return new BackendRequest(events, extras);
        }
    }
}
