// Stand-in for the ad SDK's bundled player extension (a repackaged player library that no
// registry serves): only the player type constant that VideoPlayerView names.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    /** Which engine plays a video. */
    public enum PlayerType {
        ANDROID
    }
}
