/*
 * A clickable text span that holds the PelneFenActivity passed to its constructor, so its native
 * onClick and updateDrawState can reach that activity.
 */
package com.pelnefen;

import android.support.util.zKCHeYP;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class UserAgreementSpan extends ClickableSpan {
    public final PelneFenActivity activity;

    static {
        zKCHeYP.classes2Init0(2);
    }
    
    public UserAgreementSpan(PelneFenActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public native void onClick(View view);
    
    @Override
    public native void updateDrawState(TextPaint textPaint);
}
