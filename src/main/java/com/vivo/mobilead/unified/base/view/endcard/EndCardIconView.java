/*
 * Loads the ad's icon into an image view and turns a tap on it into a widget-area click for the
 * download listener. onTouchEvent records where the finger went down, on screen and inside the
 * view, before the platform's click handling runs. The click listener set in the constructor then
 * passes those coordinates on with the click.
 */
package com.vivo.mobilead.unified.base.view.endcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadListener;

/** The advertised app's icon shown over the finished reward video; a tap on it is handed to its download listener. */
public class EndCardIconView extends ImageView {
    private ClickCallback downloadListener;
    /**
     * These hold the coordinates of the last ACTION_DOWN. Raw values are screen-relative and local
     * ones are view-relative; the click listener reads them after the gesture ends.
     */
    private int rawX;
    private int rawY;
    private int localX;
    private int localY;

    public EndCardIconView(Context context) {
        super(context);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap made before a listener is set is dropped.
                if (downloadListener != null) {
                    downloadListener.onClick(view, AdClickInfo.create(rawX, rawY, localX, localY, false,
                            RequestMethod.ClickArea.WIDGET).withView(view));
                }
            }
        });
    }

    /** Shows the ad's icon. */
    public void setData(AdModel adModel, Context context) {
        // A null model leaves the current image in place, and only a successful load replaces it.
        if (adModel == null) {
            return;
        }
        ImageLoader.getInstance().load(adModel.getIconUrl(), new ImageLoadListener() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                setImageBitmap(bitmap);
            }
        });
    }

    public void setDownloadListener(ClickCallback downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        // Handing the event to super keeps ImageView's click detection, which fires the listener
        // registered in the constructor.
        return super.onTouchEvent(event);
    }
}
