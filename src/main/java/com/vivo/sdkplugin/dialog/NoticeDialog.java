/*
 * Shows a blocking notice: showDialog opens an ErrorDialog with a message taken from the params
 * map. ErrorDialog sets a title and falls back to a built-in message when the given one is empty.
 * Its one wired button ends the current process, back presses are ignored, and BaseDialog turns
 * off cancelling by outside touches.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ui.SdkDialog;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class NoticeDialog extends SdkDialog {

    public NoticeDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onShow() {
        super.onShow();
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 13),
                Base64DecryptUtils.decrypt(new byte[]{}, 199));
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The value is null when the key is absent, and ErrorDialog then substitutes its default
        // text.
        String msg = params.get(HexDecryptUtils.decrypt(new byte[]{}, 167));
        new ErrorDialog(activity, msg).show();
    }

    @Override
    public boolean canDismiss() {
        // Logs each request and always allows dismissal.
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 154),
                Base64DecryptUtils.decrypt(new byte[]{}, 147));
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public static class ErrorDialog extends BaseDialog {
        public String message;

        public ErrorDialog(Context context, String message) {
            // super() calls the overridden initContentView before message is assigned, so
            // setupViews runs only after the field is set.
            super(context);
            this.message = message;
            setupViews();
        }

        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Passes the DEFAULT style, unlike the one-argument constructor BaseDialog uses.
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.contentLayout = dialogLayout;
        }

        public void setupViews() {
            setTitleText(HexDecryptUtils.decrypt(new byte[]{}, 215));
            // Both null and the empty string count as empty here.
            if(TextUtils.isEmpty(message)){
                message = HexDecryptUtils.decrypt(new byte[]{}, 87);
            }
            setContentText(message);

            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16dp to pixels for this screen, for example 48px at density 3.0, and
                // applies it only as left padding.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16
                        , context.getResources().getDisplayMetrics());
                contentView.setPadding(padding, 0, 0, 0);
            }

            setRightButtonText(HexDecryptUtils.decrypt(new byte[]{}, 231))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The only listener this dialog wires; tapping the button ends the
                            // current process instead of dismissing the dialog.
                            Helpers.killCurrentProcess();
                        }
                    });
        }

        @Override
        public void onBackPressed() {
            // do nothing, the back key is ignored
        }
    }
}
