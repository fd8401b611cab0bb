/*
 * onClick combines the inherited click coordinates with NativeManager's jump and area values for
 * the clicked view into an AdClickInfo. It reports the info and then forwards it to the inherited
 * clickCallback.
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
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

/**
 * Click view that reports the native jump type and click area of the clicked view.
 */
public class JumpClickView extends BaseClickView implements S3View {
    private String stringC = Base64DecryptUtils.decrypt(new byte[]{}, 93);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{30}, 42);
    private String stringE = HexDecryptUtils.decrypt(new byte[]{-75}, 128);
    public JumpClickView(Context context, int viewId) {
        super(context, viewId);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // This catches Throwable rather than Exception, so even Errors raised while building
            // or reporting are swallowed and the callback below still runs. The callback gets the
            // empty default if building failed, or the built info if only reporting failed.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX,
                    clickY, false, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, clickInfo);
        } catch (Throwable e) {

        }
        // A local copy keeps the null check and the call on the same reference.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }

    }
}
