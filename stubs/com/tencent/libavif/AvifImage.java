// Stand-in for a decoded image of Tencent's libavif binding; AvifDecoder never makes one.
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
