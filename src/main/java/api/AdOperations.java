/*
 * Operations on one ad: giving it image bytes, reporting a price, setting a listener, a timeout
 * and a debug level, and showing it in a container either directly or from cache.
 */
package api;

import android.view.ViewGroup;

import event.InteractionListener;

public interface AdOperations {
    void setImageData(byte[] imageData);

    void reportPrice(int value);

    void setInteractionListener(InteractionListener listener);

    void setTimeout(int timeout);

    void setDebugMode(int level);

    void showAdInContainer(ViewGroup container);

    void showAdCached(ViewGroup container);
}
