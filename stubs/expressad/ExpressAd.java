// Stand-in for outside code (the express ad network SDK, package expressad): not rebuilt; lets the adapter run.
// One loaded express ad; its view is a plain View (a player with no media): render succeeds until it is
// destroyed; attached is the exposure, a click is clicked and a long click closes it.
package expressad;

import android.content.Context;

import video.VideoView;

public class ExpressAd extends VideoView {
    private final ExpressAdRequest.AdListener listener;
    private int bidEcpm;

    ExpressAd(Context context, ExpressAdRequest.AdListener listener) {
        super(context);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked(this));
        setOnLongClickListener(v -> {
            listener.onADClosed(this);
            return true;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void setBidEcpm(int ecpm) {
        this.bidEcpm = ecpm;
    }

    public void render() {
        if (destroyed) {
            listener.onRenderFail(this);
        } else {
            listener.onRenderSuccess(this);
        }
    }
}
