/*
 * A backend's answer to a send. Each status has its own factory method. Only ok carries a real
 * delay, while transientError, fatalError and invalidPayload all set nextRequestDelay to -1, so
 * the delay means something only when the status is OK.
 */
package app.backend;

/**
 * A backend's answer: its status and, when OK, how long to wait before the next request.
 */
public final class BackendResponse {

    public enum Status {
        OK, TRANSIENT_ERROR, FATAL_ERROR, INVALID_PAYLOAD
    }

    public final Status status;
    /**
     * This is the wait before the next request when the status is OK. Every non-OK response holds
     * -1 here.
     */
    public final long nextRequestDelay;

    public BackendResponse(Status status, long nextRequestDelay) {
        this.status = status;
        this.nextRequestDelay = nextRequestDelay;
    }

    public static BackendResponse ok(long nextRequestDelay) {
        return new BackendResponse(Status.OK, nextRequestDelay);
    }

    public static BackendResponse transientError() {
        return new BackendResponse(Status.TRANSIENT_ERROR, -1);
    }

    public static BackendResponse fatalError() {
        return new BackendResponse(Status.FATAL_ERROR, -1);
    }

    public static BackendResponse invalidPayload() {
        return new BackendResponse(Status.INVALID_PAYLOAD, -1);
    }

    public Status getStatus() {
        return status;
    }

    public long getNextRequestDelay() {
        return nextRequestDelay;
    }
}
