/*
 * Shows the user agreement and privacy dialog, or skips it when the user already accepted it under
 * the current app version. check() reads the accepted flag and the stored version code from shared
 * preferences and, when both match, calls the confirm listener at once. Otherwise the dialog
 * appears: its text gets two colored, clickable link ranges that open the agreement or the policy
 * through PolicyManager. Confirming stores the version and the flag so the next check() can skip
 * it.
 */
package com.galdavik.views;

import app.core3.NativeLogger;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.task.PolicyManager;
import com.galdavik.utils.DeviceInfoUtils;
import com.galdavik.utils.ResourceIds;
import com.galdavik.utils.SharedPrefsUtils;

public class PrivicyHelper {
    private static String SP_PRIVACY = "sp_privacy";
    private static String SP_VERSION_CODE = "sp_version_code";
    private Context act = null;
    private PrivicyHelper.OnSweetClickListener mCancelClickListener, mConfirmClickListener;
    /**
     * Static, so these values are shared by every instance; the confirm handler saves the
     * currentVersionCode from the last check(), or 0 if check() never ran.
     */
    private static long currentVersionCode = 0;
    private static long versionCode = 0;
    private static boolean isCheckPrivacy = false;

    public PrivicyHelper(Context act) {
        this.act = act;
    }

    public void check() {
        currentVersionCode = DeviceInfoUtils.getAppVersionCode(act);
        versionCode = (long) SharedPrefsUtils.get(act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean) SharedPrefsUtils.get(act, SP_PRIVACY, false);
        // Example: accepted under version 5 and now at version 6, the codes differ, so the dialog
        // shows again even though the flag is true.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (mConfirmClickListener != null)
                mConfirmClickListener.onClick();
        } else
            showPrivacy();
    }

    public void showPrivacy(){
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 220),  Base64DecryptUtils.decrypt(new byte[]{}, 223));
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShowPrivacy) {
        NativeLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 181));
        // Creating the dialog sets its content view, so the findViewById calls below can find its
        // views before show().
        PrivacyDialog dialog = new PrivacyDialog(act);
        TextView mTextView = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 168)));
        TextView mTitle = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 143)));
        TextView mConfirmView = dialog.findViewById(ResourceIds.getId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 121)));
        dialog.show();
        String mTextString = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 143)));
        String userAgreement = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 217)));
        String privacyPolicy = act.getResources().getString(ResourceIds.getStringId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 220)));
        // Both link texts must appear inside the full text; indexOf returns -1 otherwise, and the
        // span ranges below would be invalid.
        int userAgreementIndex = mTextString.indexOf(userAgreement);
        int privacyPolicyIndex = mTextString.indexOf(privacyPolicy);
        SpannableString mSpan = new SpannableString(mTextString);
        // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted right at a span's end join that span.
        mSpan.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), Base64DecryptUtils.decrypt(new byte[]{}, 206)))), userAgreementIndex, userAgreementIndex + userAgreement.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpan.setSpan(new ForegroundColorSpan(act.getResources().getColor(ResourceIds.getColorId(act.getApplicationContext(), HexDecryptUtils.decrypt(new byte[]{}, 159)))), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second argument true means the size of 18 is in dip, not pixels.
        mSpan.setSpan(new AbsoluteSizeSpan(18, true), userAgreementIndex, userAgreementIndex + userAgreement.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mSpan.setSpan(new AbsoluteSizeSpan(18, true), privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyManager.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        mSpan.setSpan(span, userAgreementIndex, userAgreementIndex + userAgreement.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PolicyManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        mSpan.setSpan(privacySpan, privacyPolicyIndex, privacyPolicyIndex + privacyPolicy.length(), SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
        // The ClickableSpans only get clicks with LinkMovementMethod, and the transparent
        // highlight hides the box drawn behind a tapped link.
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(mSpan);
        WindowManager windowManager = (WindowManager) act.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 12));

        // Dialog takes 80% of the screen width and sits slightly above center
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Example: a 1080 by 2340 display gives a width of 864 and y of -351; the negative y moves
        // the dialog that far above its default centered position.
        attributes.width = (int) (display.getWidth() * 0.8);
        attributes.y = -(int) (display.getHeight() * 0.15);
        dialog.getWindow().setAttributes(attributes);
        mConfirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes and before the acceptance is saved.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }
                dialog.dismiss();
                // Saving the version with the flag means any later version change makes check()
                // show the dialog again.
                SharedPrefsUtils.put(act, SP_VERSION_CODE, currentVersionCode);
                SharedPrefsUtils.put(act, SP_PRIVACY, true);
            }
        });
    }

    /**
     * 监听点击事件
     *
     * @param mOnClickListener
     */
    public PrivicyHelper setCancelClickListener(PrivicyHelper.OnSweetClickListener mOnClickListener) {
        // Stored only; nothing in this class calls it.
        this.mCancelClickListener = mOnClickListener;
        return PrivicyHelper.this;
    }

    /**
     * Called when check() finds an earlier acceptance and when the confirm view is tapped. Both
     * setters return this so calls can be chained.
     */
    public PrivicyHelper setConfirmClickListener(PrivicyHelper.OnSweetClickListener mOnClickListener) {
        this.mConfirmClickListener = mOnClickListener;
        return PrivicyHelper.this;
    }

    public interface OnSweetClickListener {
        void onClick();
    }
}
