package app.util.value;

/**
 * A count of dropped events of one transport name for one reason.
 */
public final class DroppedEvent {

    public enum Reason {
        MESSAGE_TOO_OLD, INVALID_PAYLOD
    }

    public final String transportName;
    public final Reason reason;
    public final long count;

    public DroppedEvent(String transportName, Reason reason, long count) {
        this.transportName = transportName;
        this.reason = reason;
        this.count = count;
    }
}
