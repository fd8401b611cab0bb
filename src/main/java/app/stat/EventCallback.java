package app.stat;

/**
 * Told when a reported stat was handled.
 */
public interface EventCallback {
    void onReported(int eventId);
}
