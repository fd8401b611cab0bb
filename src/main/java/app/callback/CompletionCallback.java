/*
 * Callback interface with a single no-argument method, invoked when an operation completes.
 */
package app.callback;

public interface CompletionCallback
{
    public void onComplete();
}
