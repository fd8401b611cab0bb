/*
 * Link view that attaches the clicked view to an AdClickInfo built with false. It reports the info
 * and then passes it to the listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdLinkView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.ClickReporter;

public class LinkClickView2 extends AdLinkView implements S3View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 189);
    private String secondaryMarker = HexDecryptUtils.decrypt(new byte[]{117}, 65);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 30);

    public LinkClickView2(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Built and reported on every click, even with no listener. An exception here escapes
        // onClick.
        AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET)
                .withView(v);
        ClickReporter.report(v, clickInfo);
        if (clickListener != null) {
            this.clickListener.onClick(v, clickInfo);
        }
    }
}
