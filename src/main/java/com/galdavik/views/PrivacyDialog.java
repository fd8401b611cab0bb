/*
 * Builds a non-cancelable dialog whose style and layout are looked up by name.
 */
package com.galdavik.views;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.galdavik.utils.ResourceIds;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(Context context) {
        super(context);
        // The style id comes from ResourceIds and is set on the context's theme before the layout
        // is inflated.
        int themeId = ResourceIds.getStyleId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 175));
        getContext().setTheme(themeId);
        int layoutId = ResourceIds.getLayoutId(getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 168));
        setContentView(layoutId);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
