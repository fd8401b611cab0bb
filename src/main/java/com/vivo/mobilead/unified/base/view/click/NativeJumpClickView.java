/*
 * BaseClickView subclass whose onClick adds NativeManager's jump and area values for the clicked
 * view to the inherited click coordinates. It reports the resulting AdClickInfo and forwards it to
 * the inherited clickCallback.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.BaseClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class NativeJumpClickView extends BaseClickView implements S8View {


    private String stringA = HexDecryptUtils.decrypt(new byte[]{-25}, 214);
    private String stringC = HexDecryptUtils.decrypt(new byte[]{-70}, 137);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 164);
    public NativeJumpClickView(Context context,  int viewId) {
        super(context,  viewId);
    }

    @Override
    public void onClick(View view) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // Any Exception from building or reporting is swallowed, so the callback still runs.
            // It receives the empty default when building failed, or the built info when only
            // reporting failed.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX,
                    clickY, false, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            ClickReporter.report(view, clickInfo);
        } catch (Exception e) {

        }
        // A local copy guards against the field changing between the check and the call.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(view, clickInfo);
        }
    }
}
