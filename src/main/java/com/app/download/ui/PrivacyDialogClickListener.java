/*
 * Final click listener bound to one PrivacyDialogView, set once in the constructor. Its onClick is
 * native and cannot be overridden.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public final class PrivacyDialogClickListener implements View.OnClickListener {
    public final PrivacyDialogView dialog;

    static {
        zKCHeYP.classes3Init0(221);
    }

    public PrivacyDialogClickListener(PrivacyDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final native void onClick(View view);
}
