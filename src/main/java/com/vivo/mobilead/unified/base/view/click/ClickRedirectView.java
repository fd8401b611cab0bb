/*
 * Button view whose clicks become an AdClickInfo, but only when a listener is registered. The info
 * carries true, primary and secondary values of -1.0, and NativeManager jump and area data. It is
 * reported and then delivered to the listener. Unlike the area button, no click state is applied
 * first.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdButtonView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickRedirectView extends AdButtonView implements S9View {
    private String primaryMarker = HexDecryptUtils.decrypt(new byte[]{-85}, 153);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 240);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{69}, 112);

    public ClickRedirectView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Fallback if building or reporting throws. Any Throwable is swallowed, so the
            // listener always runs once the guard passes.
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.WIDGET)
                        .withSecondaryValue(-1.0)
                        .withPrimaryValue(-1.0)
                        .setJump(NativeManager.getInstance().handlerJump(v))
                        .setArea(NativeManager.getInstance().getArea(v));
                ClickReporter.report(v, clickInfo);
            } catch (Throwable throwable) {
            }
            clickListener.onClick(v, clickInfo);
        }
    }
}
