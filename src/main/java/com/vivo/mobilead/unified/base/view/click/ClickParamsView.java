/*
 * Thumbnail view with two constructors, one taking an int and one a float array, each passed
 * straight to ThumbView. onClick turns the inherited click coordinates into an AdClickInfo, adds
 * NativeManager's jump and area values for the clicked view, reports it through ClickReporter and
 * forwards it to the inherited clickCallback.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.ThumbView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.ClickReporter;

public class ClickParamsView extends ThumbView implements S8View {

    private String stringA;
    private String stringC;
    private String stringE ;

    public ClickParamsView(Context context, int switchGray) {
        super(context, switchGray);
        stringA = Base64DecryptUtils.decrypt(new byte[]{}, 38);
        stringC = Base64DecryptUtils.decrypt(new byte[]{}, 253);
        stringE =  HexDecryptUtils.decrypt(new byte[]{-75}, 128);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            // An Exception while building or reporting is swallowed. The callback then receives
            // the empty default if building failed, or the already built info if only reporting
            // failed.
            clickInfo = AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v))
                    .setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, clickInfo);
        } catch (Exception e) {

        }
        // A local copy keeps the null check and the call on one reference. Without a callback the
        // click is still reported.
        ClickCallback cb = clickCallback;
        if (cb != null) {
            cb.onClick(v, clickInfo);
        }

    }

    /**
     * Second constructor, which differs from the first only in the float array it hands to
     * ThumbView.
     */
    public ClickParamsView(Context context, float[] viewprotected) {
        super(context, viewprotected);
        stringE = HexDecryptUtils.decrypt(new byte[]{57}, 12);
        stringC = HexDecryptUtils.decrypt(new byte[]{123}, 72);
        stringA = Base64DecryptUtils.decrypt(new byte[]{}, 138);
    }


}
