/*
 * A callback interface that is handed an event.AdError through onError.
 */
package event;

public interface InteractionListener {
    void onError(AdError error);
}
