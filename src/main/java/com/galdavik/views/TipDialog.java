/*
 * Builds a non-cancelable dialog whose style and layout are looked up by name, set up the same way
 * as PrivacyDialog.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.utils.ResourceIds;

public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context);
        int themeId = ResourceIds.getStyleId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 156));
        getContext().setTheme(themeId);
        int layoutId = ResourceIds.getLayoutId(getContext(), HexDecryptUtils.decrypt(new byte[]{}, 68));
        setContentView(layoutId);
        // Back presses and taps outside do not close it, so it must be dismissed from code.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
