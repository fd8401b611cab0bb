/*
 * Decodes the file at the given path into a single bitmap and shows it, remembering whether that
 * succeeded. setAnimation should come before setOnCompositionLoadedListener, because the listener
 * is answered at once with the current state rather than later. pause and resume stop or start the
 * drawable only when it is Animatable, and cancel also stops the ShakeView set by setShakeManager.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.mobilead.lottie.TextDelegate;

import java.io.IOException;

/** Shows an ad's background animation file (its first frame, decoded as an image) and tells whether it loaded. */
public class AnimationView extends ImageView {
    private boolean loop;
    private boolean loaded;

    public interface OnCompositionLoadedListener {
        void onCompositionLoaded(boolean isSuccess);
    }

    public AnimationView(Context context) {
        super(context);
    }

    public void pause() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }

    public void loop(boolean loop) {
        this.loop = loop;
    }

    public void setAnimation(String path, String key) throws IOException {
        Bitmap frame = BitmapFactory.decodeFile(path);
        // BitmapFactory gives null for a missing or undecodable file; the key only names the
        // animation in the thrown message, and loaded keeps its earlier value.
        if (frame == null) {
            throw new IOException("cannot decode the animation of " + key);
        }
        setImageBitmap(frame);
        loaded = true;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        if (listener != null) {
            // Called immediately on the caller's thread, not when a load finishes, so a listener
            // set before any successful setAnimation receives false.
            listener.onCompositionLoaded(loaded);
        }
    }

    private int type;
    private ShakeView shakeManager;
    private TextDelegate textDelegate;

    public void resumeAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    /** Stops the animation for good: it is paused and its shake watch ends. */
    public void cancel() {
        pause();
        // The shake watch is optional; without a ShakeView only the drawable is stopped.
        if (shakeManager != null) {
            shakeManager.stop();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeView shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void setTextDelegate(TextDelegate textDelegate) {
        this.textDelegate = textDelegate;
    }
}
