/*
 * Callbacks for an ad's lifecycle: an event that carries the ad, or a load failure with its code.
 */
package api;

import ads.reward.AdBase;

public interface AdLifecycle {
    void onEvent(AdBase adBase);

    void onLoadFailed(int code);
}
