/*
 * Function-type widget that turns each click into an AdClickInfo and passes it on. The info uses
 * the inherited touch coordinates, false, and NativeManager jump and area data. It is reported and
 * then sent to the listener if one is set. funcType is passed straight to the base view.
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
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableButtonView extends AdFunctionView implements S1View {
    private String primaryMarker = HexDecryptUtils.decrypt(new byte[]{101}, 84);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 218);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 134);

    public ClickableButtonView(Context context, int funcType) {
        super(context, funcType);
    }

    @Override
    public void onClick(View widget) {
        // Because Throwable is caught, even an Error still reaches the listener. An Error during
        // building leaves this empty info; one during reporting leaves the built info.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(widget))
                    .setArea(NativeManager.getInstance().getArea(widget));
            ClickReporter.report(widget, clickInfo);
        } catch (Throwable ignore) {
        }
        if (clickListener != null) {
            clickListener.onClick(widget, clickInfo);
        }
    }
}
