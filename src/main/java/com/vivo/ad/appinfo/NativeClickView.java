/*
 * A click view that, on each click, builds an AdClickInfo from the touch coordinates held by
 * BaseClickView. It adds jump and area values from the NativeManager singleton, reports the info,
 * and then hands it to clickCallback.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.BaseClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.ClickReporter;

public class NativeClickView extends BaseClickView implements S15View {
    private String base64Text = Base64DecryptUtils.decrypt(new byte[]{}, 92);
    private String hexText = HexDecryptUtils.decrypt(new byte[]{-41}, 228);
    private String otherHexText = HexDecryptUtils.decrypt(new byte[]{19}, 34);

    public NativeClickView(Context context, int type) {
        super(context, type);
    }

    @Override
    public void onClick(View v) {
        // Created before the try so the callback always gets a non-null info. If create throws,
        // the callback gets this blank one; if only ClickReporter.report throws, it gets the fully
        // built one.
        AdClickInfo info = new AdClickInfo();
        try {
            info = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, RequestMethod.ClickArea.BUTTON)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, info);
        } catch (Throwable e) {
            // fall back to the empty click info
        }

        // This runs whether or not building or reporting failed.
        if (clickCallback != null) {
            clickCallback.onClick(v, info);
        }
    }

}
