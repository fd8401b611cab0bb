package com.vivo.mobilead.player;

/** Names the video player's log tag (VideoPlayerView uses its simple name). */
final class VideoPlayerTag {
}
