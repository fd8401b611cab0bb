package com.vivo.ad.view;

import android.content.Context;

/** An ad link text that records where it was touched (see AdButtonView). */
public abstract class AdLinkView extends AdButtonView {
    public AdLinkView(Context context) {
        super(context);
    }
}
