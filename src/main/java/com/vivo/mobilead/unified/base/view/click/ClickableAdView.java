/*
 * Layout view that reports clicks like the other widget views, using true and NativeManager jump
 * and area data. It can also size itself from an ad item. The one- and two-argument constructors
 * chain down to the three-argument one, passing null attributes and a defStyleAttr of 0.
 */
package com.vivo.mobilead.unified.base.view.click;

import com.vivo.ad.model.AdNativeItem;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.AdLayoutView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ClickReporter;

public class ClickableAdView extends AdLayoutView implements S9View {
    private String primaryMarker = HexDecryptUtils.decrypt(new byte[]{-7}, 203);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 106);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 201);

    public ClickableAdView(Context context) {
        this(context, null);
    }

    public ClickableAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View v) {
        // Fallback for the listener when create, the NativeManager calls or the report throw an
        // Exception. Errors are not caught here, unlike in the views that catch Throwable.
        AdClickInfo clickInfo = new AdClickInfo();
        try {
            clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, true, RequestMethod.ClickArea.WIDGET)
                    .setJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
            ClickReporter.report(v, clickInfo);
        } catch (Exception ignore) {
        }
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }

    /** Takes the widget's settings from the ad: its size. */
    public void setDataToView(AdNativeItem item) {
        // These are only minimum sizes, so layout parameters can still make the view larger. The
        // item must be non-null, or these calls throw a NullPointerException.
        setMinimumWidth(item.getWidth(getContext(), 0));
        setMinimumHeight(item.getHeight(getContext(), 0));
    }
}
