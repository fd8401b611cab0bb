/*
 * Reports a click on an ad area and then forwards it. The info is built from the inherited
 * coordinates with false and has the clicked view attached. It goes to ClickReporter before the
 * listener.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.vivo.ad.view.AdAreaView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.util.ClickReporter;

public class ClickAreaView extends AdAreaView implements S1View {
    private String primaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    private String secondaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 149);
    private String tertiaryMarker = Base64DecryptUtils.decrypt(new byte[]{}, 45);

    public ClickAreaView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // There is no try/catch here. An exception from create or report leaves onClick, and the
        // listener is not called.
        AdClickInfo clickInfo = AdClickInfo.create(rawX, rawY, localX, localY, false, RequestMethod.ClickArea.WIDGET).withView(v);
        ClickReporter.report(v, clickInfo);
        if (clickListener != null) {
            clickListener.onClick(v, clickInfo);
        }
    }
}
