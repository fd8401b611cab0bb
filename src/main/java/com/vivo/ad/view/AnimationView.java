package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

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
        if (frame == null) {
            throw new IOException("cannot decode the animation of " + key);
        }
        setImageBitmap(frame);
        loaded = true;
    }

    public void setOnCompositionLoadedListener(OnCompositionLoadedListener listener) {
        if (listener != null) {
            listener.onCompositionLoaded(loaded);
        }
    }
}
