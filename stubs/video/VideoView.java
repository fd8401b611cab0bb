// Stand-in for outside code (the express ad network's video player, package video): not rebuilt; lets the ad view run.
// A plain View with no media: start tells its listener that playback started; destroy frees it.
package video;

import android.content.Context;
import android.view.View;

public class VideoView extends View {
    protected VideoListener videoListener;
    protected boolean destroyed;

    public VideoView(Context context) {
        super(context);
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void start() {
        if (!destroyed && videoListener != null) {
            videoListener.onVideoStart(this);
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
