/*
 * Shows one of three text pages about the advertised app in a plain dialog and forwards its show
 * and dismiss events to an optional AdDialogListener. show(int) builds a new TextView on each call
 * and makes it the content before showing, so the page can differ between shows. The listener can
 * be set at any time, because the dialog's own listeners read the field when the event fires.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** A dialog on the advertised app: page 0 its name and description, page 1 its source address, page 2 its package. */
public class AdDialog extends Dialog {
    private final AdModel adModel;
    private final String source;
    private AdDialogListener dialogListener;

    public interface AdDialogListener {
        void dismiss();

        void onShow();
    }

    public AdDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
        this.source = source;
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(AdDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void show(int page) {
        // With no model, or a model without app info, the dialog still opens but with an empty
        // text.
        AdAppInfo info = adModel == null ? null : adModel.getAppInfo();
        TextView content = new TextView(getContext());
        if (info != null) {
            if (page == 0) {
                content.setText(info.getAppTitle() + "\n" + info.getAppDesc());
            } else if (page == 1) {
                content.setText(info.getSourceUrl());
            } else {
                content.setText(info.getPackageName());
            }
        }
        setContentView(content);
        show();
    }
}
