/*
 * Close-widget view whose onClick builds an AdClickInfo from the click coordinates inherited from
 * CloseWidgetView. It adds NativeManager's jump and area values for the clicked view, reports the
 * info and forwards it to the inherited clickCallback.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.CloseWidgetView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class ClickDispatchView extends CloseWidgetView implements S2View {
    private String stringA = HexDecryptUtils.decrypt(new byte[]{29}, 44);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{-40}, 236);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 225);
    public ClickDispatchView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // This view passes true as the fifth argument to create. An Exception here is
            // swallowed, and the callback then gets the empty default if building failed, or the
            // built info if only reporting failed.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, true, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, clickInfo);
        } catch (Exception e) {

        }
        // A local copy keeps the null check and the call on the same reference.
        ClickCallback cb = this.clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }

    }
}
