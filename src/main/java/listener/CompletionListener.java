/*
 * A callback interface with one no-argument method called on completion.
 */
package listener;

public interface CompletionListener {
    void onComplete();
}
