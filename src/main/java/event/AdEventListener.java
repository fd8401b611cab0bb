/*
 * A callback interface that is handed each AdEvent through one method.
 */
package event;

public interface AdEventListener {
    void onEvent(AdEvent event);
}
