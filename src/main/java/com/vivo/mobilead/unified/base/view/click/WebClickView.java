/*
 * A CommonWebView that implements S5View and forwards its Context and fromHtml flag unchanged to
 * the superclass constructor, adding no behaviour.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

public class WebClickView extends CommonWebView implements S5View {
    private String stringB = HexDecryptUtils.decrypt(new byte[]{-82}, 156);
    private String stringD = HexDecryptUtils.decrypt(new byte[]{41}, 29);
    private String stringE = Base64DecryptUtils.decrypt(new byte[]{}, 112);

    /**
     * fromHtml is only passed through, and its effect is decided by CommonWebView.
     */
    public WebClickView(Context context, boolean fromHtml) {
        super(context, fromHtml);
    }



}
