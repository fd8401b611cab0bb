/*
 * Adds the clicked view's alpha and bounds to each click, then reports the click and forwards it.
 * There is no exception handling around either step.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdTrackView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewUtils;

public class ClickTrackingView extends AdTrackView implements S9View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 168);
    private String secondaryMarker = HexDecryptUtils.decrypt(new byte[]{123}, 79);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{81}, 100);

    public ClickTrackingView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.WIDGET)
                .withView(v);
        // The alpha, the bounds, the alpha as text and the click coordinate all come from the
        // clicked view v. The click coordinate is a copy of the view's bounds string, not the
        // touch point.
        clickInfo.viewAlpha = ViewUtils.getViewAlphaPercent(v);
        clickInfo.viewCoordinate = ViewUtils.getViewBoundsString(v);
        clickInfo.viewAlphaText = String.valueOf(clickInfo.viewAlpha);
        clickInfo.clickCoordinate = clickInfo.viewCoordinate;
        // Reported before the listener runs. If report throws, the listener is skipped.
        ClickReporter.report(v, clickInfo);
        if (this.clickListener != null) {
            this.clickListener.onClick(v, clickInfo);
        }
    }
}
