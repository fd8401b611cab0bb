/*
 * A value object for one event to upload, usually made through the chainable Builder. The Builder
 * records the transport name, the two millisecond times and the payload. Its build method throws
 * IllegalStateException when the transport name or the payload is null, while a time that was
 * never set stays 0. The constructor checks nothing, so only the Builder enforces these rules.
 */
package app.cache.di;

/**
 * One event to upload: its transport name, times and payload.
 */
public final class LogEvent {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final EncodedPayload payload;

    public LogEvent(String transportName, long eventMillis, long uptimeMillis,
            EncodedPayload payload) {
        this.transportName = transportName;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.payload = payload;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTransportName() {
        return transportName;
    }

    public long getEventMillis() {
        return eventMillis;
    }

    public long getUptimeMillis() {
        return uptimeMillis;
    }

    public EncodedPayload getPayload() {
        return payload;
    }

    public static final class Builder {
        public String transportName;
        public long eventMillis;
        public long uptimeMillis;
        public EncodedPayload payload;

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder setPayload(EncodedPayload payload) {
            this.payload = payload;
            return this;
        }

        public LogEvent build() {
            // Example: builder().setTransportName("t").build() throws here because payload is
            // still null. Adding setPayload(p) makes it succeed, with eventMillis and uptimeMillis
            // both 0.
            if (transportName == null || payload == null) {
                throw new IllegalStateException("Missing transportName or payload");
            }
            return new LogEvent(transportName, eventMillis, uptimeMillis, payload);
        }
    }
}
