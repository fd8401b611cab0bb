/*
 * A FragmentActivity that is also its own click listener and builds its dialogs and spannable text
 * through native methods; only the constructor runs in Java. The listener, span and runnable
 * classes in this package each keep a reference to an instance of it. Its Button, ImageView and
 * Dialog fields start unset, rootView starts null, and flag and companyIndex start at 0.
 */
package com.pelnefen;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.util.zKCHeYP;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class PelneFenActivity extends FragmentActivity implements View.OnClickListener {
    
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;
    
    private View rootView = null;
    
    private ImageView ageAppropriateTips;
    private Button closeBtn;
    private Dialog mLimitDialog;
    
    int flag = 0;
    int companyIndex = 0;
    
    private Button nagativeBtn;
    private Button positiveBtn;
    private Dialog cancelDialog;

    static {
        zKCHeYP.classes2Init0(9);
    }
    
    private native void closeDialog();
    
    /**
     * Takes the title, content and confirm text plus three separate listeners, for the positive,
     * negative and close actions, and returns the built Dialog.
     */
    private native Dialog createMyDialog(final Context context, final String title, final String content, final String confirmText, final View.OnClickListener positiveListener, final View.OnClickListener negativeListener, final View.OnClickListener closeListener);
    
    private native SpannableStringBuilder createSpannableString(final int type);
    
    private final String TAG;
    
    public PelneFenActivity() {
        // TAG is final, so it is set here exactly once per instance, from
        // Base64DecryptUtils.decrypt.
        this.TAG = Base64DecryptUtils.decrypt(new byte[]{}, 80);
    }
    
    @Override
    public native void onCreate(final Bundle savedInstanceState);
    
    @Override
    public native void onClick(final View view);
    
    private native void showAgeDialog(final Context context);
    
    private native void showCancelDialog(final int type);
    
    @Override
    public native boolean onKeyDown(final int keyCode, final KeyEvent event);
    
    @Override
    public native boolean onTouchEvent(final MotionEvent event);
    
    private native int getAgreementFlag();
    
    private native boolean enableEighteenAgeLimit();
}
