package app.core2;

/**
 * Thrown when the event store cannot be reached.
 */
public class CoreException extends RuntimeException {
    public CoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
