/*
 * Click listener that holds one AdCardViewHolder, set in the constructor. Its onClick is native,
 * and class initialization first calls zKCHeYP.classes3Init0(103).
 */
package com.app.download.ui;

import android.support.util.zKCHeYP;
import android.view.View;

public class SettingsPageClickListener implements View.OnClickListener {
    public final AdCardViewHolder settingsPage;

    static {
        zKCHeYP.classes3Init0(103);
    }

    public SettingsPageClickListener(AdCardViewHolder settingsPage) {
        this.settingsPage = settingsPage;
    }

    @Override
    public native void onClick(View v);
}
