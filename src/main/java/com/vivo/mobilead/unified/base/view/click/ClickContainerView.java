/*
 * A FrameLayout that implements S14View and adds only a single-Context constructor, with no click
 * or touch logic of its own.
 */
package com.vivo.mobilead.unified.base.view.click;

import android.content.Context;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.NonNull;

 public class ClickContainerView extends FrameLayout implements S14View {

    private String stringA = HexDecryptUtils.decrypt(new byte[]{71}, 118);
    private String stringC = HexDecryptUtils.decrypt(new byte[]{-117}, 184);
    private String stringD = Base64DecryptUtils.decrypt(new byte[]{}, 212);

    /**
     * Android's XML inflation needs a (Context, AttributeSet) constructor, and this one takes only
     * a Context.
     */
    public ClickContainerView(@NonNull Context context) {
        super(context);
    }

}
