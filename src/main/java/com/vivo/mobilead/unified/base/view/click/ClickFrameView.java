/*
 * A BaseFrameView that implements S8View and only forwards its Context to the superclass, so all
 * its behaviour comes from BaseFrameView.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.view.BaseFrameView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class ClickFrameView extends BaseFrameView implements S8View {

    private String stringA = HexDecryptUtils.decrypt(new byte[]{-39}, 232);
    private String stringC = HexDecryptUtils.decrypt(new byte[]{112}, 67);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 133);

    /**
     * Only a Context is accepted, so this view cannot be inflated from XML attributes.
     */
    public ClickFrameView(Context context) {
        super(context);
    }

}
