/*
 * Action button view that acts on a click only when a click listener is set. It first applies the
 * inherited clickState, then builds an AdClickInfo from the recorded raw and local touch points
 * and NativeManager's area and jump values for the clicked view. It reports that info through
 * ClickReporter and then passes it to the listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.ClickReporter;

public class AdClickView extends ActionButtonView implements S2View {

    private String stringA = HexDecryptUtils.decrypt(new byte[]{16}, 33);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{-112}, 164);
    private String stringE = HexDecryptUtils.decrypt(new byte[]{-73}, 130);

    public AdClickView(Context context) {
        this(context, (AttributeSet)null);
    }

    public AdClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // With no listener the click does nothing here. No state is applied and no report is sent.
        if (this.clickListener != null) {
            this.applyClickState(this.clickState);
            // This empty info is the fallback, so the listener never receives null even when the
            // try block below throws.
            AdClickInfo clickInfo = new AdClickInfo();

            try {
                // The true flag, mode 1 and both -1.0 values are fixed for this view, and the
                // click area is always WIDGET.
                clickInfo = AdClickInfo.create(this.rawX, this.rawY, this.localX, this.localY, true, RequestMethod.ClickArea.WIDGET)
                        .withMode(1)
                        .withPrimaryValue(-1.0D)
                        .withSecondaryValue(-1.0D)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJump(NativeManager.getInstance().handlerJump(v));
                ClickReporter.report(v, clickInfo);
            } catch (Throwable e) {

            }

            // This call sits outside the try, so the listener runs even after a failure. If only
            // report threw, clickInfo already holds the built object; only a failure while
            // building leaves the empty default.
            this.clickListener.onClick(v, clickInfo);
        }

    }

}
