package app.cache.di;

import android.util.Base64;

import app.priority.Priority;

import java.util.Arrays;
import java.util.Objects;

/**
 * Where a batch of events goes: the backend's name, its extras (opaque bytes for the backend) and
 * the priority.
 */
public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getBackendName() {
        return backendName;
    }

    public byte[] getExtras() {
        return extras;
    }

    public Priority getPriority() {
        return priority;
    }

    /**
     * Metrics travel only to a context that carries extras (the backend's own settings).
     */
    public boolean shouldUploadMetrics() {
        return extras != null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        return backendName.equals(other.backendName) && priority == other.priority
                && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // The priority's ordinal, not the enum's identity hash: the job id is this hash, and it
        // must be the same in every process.
        return Objects.hash(backendName, priority.ordinal(), Arrays.hashCode(extras));
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ", "
                + (extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP)) + ")";
    }

    public static final class Builder {
        public String backendName;
        public byte[] extras;
        public Priority priority = Priority.DEFAULT;

        public Builder setBackendName(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder setExtras(byte[] extras) {
            this.extras = extras;
            return this;
        }

        public Builder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public TransportContext build() {
            if (backendName == null || priority == null) {
                throw new IllegalStateException("Missing backendName or priority");
            }
            return new TransportContext(backendName, extras, priority);
        }
    }
}
