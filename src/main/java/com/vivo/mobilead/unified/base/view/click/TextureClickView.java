/*
 * ThumbView subclass whose onClick builds an AdClickInfo from the inherited click coordinates and
 * the clicked view. It reports the info through ClickReporter and passes it to the inherited
 * clickCallback if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.ThumbView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class TextureClickView extends ThumbView implements S7View {

    private String stringA = HexDecryptUtils.decrypt(new byte[]{-57}, 246);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{91}, 111);
    private String stringE = HexDecryptUtils.decrypt(new byte[]{115}, 70);

    public TextureClickView(Context context, int switchUrl) {
        super(context, switchUrl);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch, so an exception from building or reporting propagates and skips
        // the callback.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX,
                clickY, false, RequestMethod.ClickArea.WIDGET)
                .withView(v);
        ClickReporter.report(v, clickInfo);
        // The callback is optional, and the report is sent before this check.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }
    }
}
