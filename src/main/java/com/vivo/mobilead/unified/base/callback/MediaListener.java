/*
 * Gets one call per video stage, from cached through completed; a failure arrives as a VivoAdError
 * instead.
 */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.model.VivoAdError;

/**
 * Told how an ad's video plays.
 */
public interface MediaListener {

    void onVideoCached();

    void onVideoStart();

    void onVideoPlay();

    void onVideoPause();

    void onVideoCompletion();

    void onVideoError(VivoAdError error);
}
