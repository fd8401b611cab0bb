package com.qq.e.comm.plugin.splash;

import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows the loaded splash in the data's container: an image view of the data's image.
 */
public class SplashListener {
    public ImageView view;

    public void show(SplashAdData data, SplashAdController controller) {
        clear();
        view = new ImageView(data.container.getContext());
        if (data.image != null) {
            view.setImageBitmap(BitmapFactory.decodeByteArray(data.image, 0, data.image.length));
        }
        data.container.addView(view);
        controller.state.showing = true;
        controller.state.loading = false;
    }

    // Takes the shown view out of its container.
    public void clear() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
