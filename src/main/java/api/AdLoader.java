/*
 * Ways to get an ad: load it alone, load it and show it in a container, fetch it into a container,
 * or preload it.
 */
package api;

import android.view.ViewGroup;

public interface AdLoader {
    void loadAd();

    void loadOnly();

    void loadAndShow(ViewGroup container);

    void fetchAd(ViewGroup container);

    void preloadAd();
}
