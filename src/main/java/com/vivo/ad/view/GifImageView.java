package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/** An image view that also shows an image given as bytes or as a file, such as an animated one. */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    /** Shows an image given as bytes or as a file (the first frame for an animated one). */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        } else if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    /** The colour drawn around the rounded corners of an animated image. */
    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }
}
