/*
 * SimpleClickView subclass whose onClick packs the inherited click coordinates and the clicked
 * view into an AdClickInfo. It reports that info and then passes it to the inherited
 * clickCallback, if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class ClickView extends SimpleClickView implements S8View {
    private String stringA = Base64DecryptUtils.decrypt(new byte[]{}, 62);
    private String stringC = HexDecryptUtils.decrypt(new byte[]{-124}, 183);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 236);
    public ClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        // The false flag and WIDGET area are fixed. Nothing catches failures here, so an exception
        // from create, withView or report stops the callback from running.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX,
                clickY, false, RequestMethod.ClickArea.WIDGET)
                .withView(v);
        ClickReporter.report(v, clickInfo);
        // A local copy ensures the checked reference is the one called.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }
    }

}
