/*
 * Reports clicks on an info button and answers ViewInfoListener queries about its own geometry.
 * The click path matches the area button but also sets mode 1 on the info. Only the button queries
 * return measured data: the alpha percentage and bounds string from ViewUtils. The ad and close
 * queries return empty strings or 0.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.listener.ViewInfoListener;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.view.ActionButtonView;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.view.ViewUtils;

public class AdInfoClickView extends ActionButtonView implements S4View, ViewInfoListener {
    private String primaryMarker = HexDecryptUtils.decrypt(new byte[]{-58}, 247);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 187);
    private String tertiaryMarker = HexDecryptUtils.decrypt(new byte[]{46}, 29);

    public AdInfoClickView(Context context) {
        super(context);
    }


    @Override
    public void onClick(View v) {
        // Guarding on the listener means clicks with no listener neither change the click state
        // nor get reported.
        if (clickListener != null) {
            applyClickState(clickState);
            AdClickInfo clickInfo = new AdClickInfo();
            try {
                clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.WIDGET)
                        .withPrimaryValue(-1.0)
                        .withSecondaryValue(-1.0)
                        .withMode(1)
                        .setArea(NativeManager.getInstance().getArea(v))
                        .setJump(NativeManager.getInstance().handlerJump(v));
                ClickReporter.report(v, clickInfo);
            } catch (Throwable throwable) {
            }
            // Receives the empty fallback info if anything in the try block threw before the
            // assignment.
            clickListener.onClick(v, clickInfo);
        }
    }

    /**
     * Ad-level and close-button queries get constant answers (an empty string here, and 0 for the
     * close alpha), so only the button fields carry real values.
     */
    @Override
    public String getAdAlpha() {
        return "";
    }

    @Override
    public String getAdAreaCover() {
        return "";
    }

    @Override
    public String getAdCoordinate() {
        return "";
    }

    @Override
    public String getBtnAlpha() {
        // The alpha percentage from ViewUtils, turned into its decimal string form.
        return String.valueOf(ViewUtils.getViewAlphaPercent(this));
    }

    @Override
    public String getBtnCoordinate() {
        // Measures this view itself, not the view passed to onClick, and uses the format chosen by
        // ViewUtils.
        return ViewUtils.getViewBoundsString(this);
    }

    @Override
    public int getCloseAlpha() {
        return 0;
    }

    @Override
    public String getCloseAreaCover() {
        return "";
    }

    @Override
    public String getCloseCoordinate() {
        return "";
    }
}
