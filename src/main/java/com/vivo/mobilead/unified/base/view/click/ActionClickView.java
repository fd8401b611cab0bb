/*
 * Turns a click on a function widget into an AdClickInfo and hands it on. The info holds the
 * inherited touch coordinates, the boolean argument false, and the jump and area values that
 * NativeManager gives for the clicked view. The info is reported through ClickReporter before it
 * is passed to the listener, if one is set.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdFunctionView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class ActionClickView extends AdFunctionView implements S9View {
    private String primaryMarker = HexDecryptUtils.decrypt(new byte[]{-78}, 128);
    private String secondaryMarker = HexDecryptUtils.decrypt(new byte[]{-76}, 128);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 94);

    public ActionClickView(Context context, int funcType) {
        super(context, funcType);
    }

    @Override
    public void onClick(View widget) {
        // Starts as an empty AdClickInfo so that, if building or reporting throws, the listener
        // still gets a non-null object.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(widget))
                    .setArea(NativeManager.getInstance().getArea(widget));
            ClickReporter.report(widget, clickInfo);
        } catch (Exception ignore) {
        }
        // Runs even when the try block failed. The listener gets the empty info if create or a
        // NativeManager call threw, and the fully built info if only the report threw.
        if (clickListener != null) {
            clickListener.onClick(widget, clickInfo);
        }
    }
}
