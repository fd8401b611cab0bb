/*
 * Dialog key listener bound to one ChromeClient at construction; onKey returns true to consume the
 * key event and false to let the dialog handle it.
 */
package com.talmenix;

import android.content.DialogInterface;
import android.support.util.zKCHeYP;
import android.view.KeyEvent;

public class ChromeKeyListener implements DialogInterface.OnKeyListener {
    public final BrowserActivity.ChromeClient chromeClient;

    static {
        zKCHeYP.classes3Init0(246);
    }

    public ChromeKeyListener(BrowserActivity.ChromeClient chromeClientContext) {
        this.chromeClient = chromeClientContext;
    }

    @Override
    public native boolean onKey(DialogInterface dlg, int k, KeyEvent evt);
}
