package callback;

/**
 * Callback of AdDispatcher.dispatch.
 */
public interface AdCallback {
}
