// Stand-in for the animation library's text delegate (outside code): keeps the view it serves and its cache flag.
package com.vivo.mobilead.lottie;

import android.view.View;

public class TextDelegate {
    private final View view;
    private boolean cacheText;

    public TextDelegate(View view) {
        this.view = view;
    }

    public void setCacheText(boolean cacheText) {
        this.cacheText = cacheText;
    }
}
