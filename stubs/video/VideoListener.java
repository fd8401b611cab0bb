// Stand-in for outside code (the express ad network's video player, package video): not rebuilt; lets the ad view run.
package video;

import common.LogWriter;

public interface VideoListener {
    void onVideoInit(VideoView view);

    void onVideoLoading(VideoView view);

    void onVideoReady(VideoView view, long duration);

    void onVideoStart(VideoView view);

    void onVideoPause(VideoView view);

    void onVideoCached(VideoView view);

    void onVideoComplete(VideoView view);

    void onVideoError(VideoView view, LogWriter error);

    void onVideoPageOpen(VideoView view);

    void onVideoPageClose(VideoView view);
}
