/*
 * Style view that adds nothing to its base beyond declaring S1View. Its constructor only passes
 * the context up.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.view.AdStyleView;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class SimpleAdView extends AdStyleView implements S1View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 231);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 194);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 197);

    public SimpleAdView(Context context) {
        super(context);
    }
}
