/*
 * The splash ad contract. A caller sets a container, options, extra bytes, a fetch delay, a
 * listener and a callback. It then fetches only, fetches and shows, shows an ad, or shows an ad
 * that was already prepared.
 */
package app.delegate;

import android.view.ViewGroup;

import event.AdEventListener;

/**
 * The plug-in's splash ad object that SplashAd drives.
 */
public interface LogWriter {
    void setContainer(ViewGroup container);

    void setContainerFetchOnly(ViewGroup container);

    void fetchOnly();

    void fetchAndShow();

    void showAd(ViewGroup container);

    void showPreparedAd(ViewGroup container);

    void setExtraOption(int option);

    void setExtraData(byte[] data);

    void setFetchDelay(int fetchDelay);

    void setEventListener(AdEventListener listener);

    void setCallback(Object callback);

    void sendRequest();
}
