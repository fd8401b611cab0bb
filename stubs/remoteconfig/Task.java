// Stand-in for the remote-config service's asynchronous task (remoteconfig.*): already complete
// when handed out, so a listener added to it is told at once.
package remoteconfig;

public class Task<T> {
    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final boolean successful;
    private final Exception exception;

    Task(boolean successful, Exception exception) {
        this.successful = successful;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
