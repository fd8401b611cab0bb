/*
 * Builds a dialog with a transparent window background and a DialogLayout as its content. The
 * constructor creates the layout, caches its title, content and two button views, and then tries
 * to clear a divider background. Subclasses override initContentView to pick a layout style, and
 * fill the views through the setters.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * Dialog built on a DialogLayout with a title, a content text and a left and a right button.
 */
public class BaseDialog extends Dialog {

    /**
     * Host context, also returned by getHostContext so that subclasses can cast it to an Activity.
     */
    public Context context;

    private TextView titleView;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Guard flag for subclass click handlers; resetClicked clears it.
     */
    public boolean clicked = false;
    public DialogLayout contentLayout;

    /**
     * The order matters: initContentView must set contentLayout before bindViews reads from it,
     * and an override of initContentView runs here, before the subclass constructor body.
     */
    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initContentView();
        bindViews();
        clearDividerBackground();
    }

    private void bindViews() {
        // If an override leaves contentLayout null, all four views stay null and the text setters
        // then do nothing.
        if (contentLayout != null) {
            titleView = contentLayout.getTitleTextView();
            contentView = contentLayout.getContentView();
            leftButton = contentLayout.getLeftButton();
            rightButton = contentLayout.getRightButton();
        }
    }

    private void clearDividerBackground() {
        try {
            // The identifier name comes from a string built at runtime; any failure, such as a
            // missing view making findViewById return null, is swallowed so the dialog still
            // builds.
            int id = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 27), null, null);
            findViewById(id).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            // nothing to do
        }
    }

    public Context getHostContext() {
        return context;
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            // The text is parsed as HTML, so markup tags render as formatting rather than as
            // literal characters.
            titleView.setText(Html.fromHtml(title));
        }
    }

    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(Html.fromHtml(content));
        }
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout dialogLayout = new DialogLayout(context);
        setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
        this.contentLayout = dialogLayout;
    }

    public TextView setRightButtonText(String text) {
        // Returns the button so that callers can chain setOnClickListener.
        rightButton.setText(text);
        return rightButton;
    }

    public TextView setLeftButtonText(String text) {
        leftButton.setText(text);
        return leftButton;
    }

    public View getContentView() {
        return contentView;
    }

    public void resetClicked() {
        clicked = false;
    }

}
