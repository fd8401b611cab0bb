package com.vivo.mobilead.player;

/** Told how the player's video plays (VideoPlayerView calls it). */
public interface MediaCallback {

    void onVideoStart();

    void onVideoPrepared();

    void onVideoProgress(long currentPosition, long maxPosition);

    void onVideoPause();

    void onVideoResume();

    void onVideoCompletion();

    void onVideoError(int code, int currentPosition, String info);

    void onVideoClick();

    void onVideoBuffering(int percent);
}
