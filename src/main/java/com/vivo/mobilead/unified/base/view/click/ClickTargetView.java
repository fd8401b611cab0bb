/*
 * BaseClickView subclass whose onClick builds an AdClickInfo from the inherited click coordinates
 * and the clicked view. It reports that info and then forwards it to the inherited clickCallback.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.BaseClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class ClickTargetView extends BaseClickView implements S7View {

    private String stringA = Base64DecryptUtils.decrypt(new byte[]{}, 38);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{-23}, 221);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 150);
    public ClickTargetView( Context context, int viewId) {
        super(context, viewId);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here, so if create, withView or report throws, the exception
        // leaves onClick and the callback is not called. withView attaches the view itself rather
        // than NativeManager's jump and area values.
        AdClickInfo clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX,
                clickY, false, RequestMethod.ClickArea.WIDGET)
                .withView(v);
        ClickReporter.report(v, clickInfo);
        // The callback is optional, and the report has already been sent before this check.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }
    }
}
