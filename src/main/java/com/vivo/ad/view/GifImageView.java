package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** An image view that also takes a GIF's data. */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    /** The colour shown around a GIF where it does not fill the view. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    /** Shows a GIF (its first frame) from its bytes, or else from its file. */
    public void setGifData(byte[] data, File file) {
        if (data != null) {
            setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
        } else if (file != null) {
            setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        }
    }
}
