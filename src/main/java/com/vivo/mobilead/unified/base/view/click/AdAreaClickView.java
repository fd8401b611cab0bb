/*
 * Handles clicks on an action-button area, but only when a listener is set. It first applies the
 * current click state. It then builds an AdClickInfo with the boolean argument true, primary and
 * secondary values of -1.0, and NativeManager's jump and area for the view. Finally it reports the
 * info and passes it to the listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.ClickReporter;

public class AdAreaClickView extends ActionButtonView implements S9View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 197);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 197);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 141);

    public AdAreaClickView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        // Without a listener nothing happens: no click state is applied and nothing is reported.
        if (clickListener != null) {
            applyClickState(clickState);
            // Fallback handed to the listener when the builder chain throws. Any Throwable is
            // swallowed, so the listener call below always runs once the guard passes.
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
