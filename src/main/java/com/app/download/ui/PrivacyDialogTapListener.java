/*
 * Click listener tied to one PrivacyDialogView, held in the final field dialog. Its onClick is
 * native.
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class PrivacyDialogTapListener implements View.OnClickListener {
    public final PrivacyDialogView dialog;

    static {
        zKCHeYP.classes3Init0(805);
    }

    public PrivacyDialogTapListener(PrivacyDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public native void onClick(View v);
}
