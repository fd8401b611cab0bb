package core;

/**
 * Told of an ad session's state changes (the same type as session.AdSessionCore).
 */
public interface AdSessionCore {
    void onStateChanged(int state);
}
