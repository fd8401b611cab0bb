/*
 * Shows a popup listing an ad's feedback reasons and reports the reason the user picks. The
 * Builder collects the ad model, source and listeners, then creates the dialog, passes it the data
 * and calls show(). The constructor builds the window and views once, and show() then either
 * toasts because feedback was already sent or loads the top-level reasons into FeedbackAdapter.
 * Tapping a reason that has sub-items swaps the list to those sub-items under a header with a back
 * arrow. Tapping a reason without sub-items dismisses the dialog, notifies the listener, reports
 * the event and marks the model as submitted, so a later show() only toasts.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.listener.OnDismissListenerWrapper;
import com.vivo.mobilead.listener.OnShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;

public class AdFeedbackDialog extends Dialog {

    private ListView listView;
    /**
     * Holds the list and, while a sub-list is open, the header at index 0 above it; it has two
     * children only in that state.
     */
    private FeedbackContainer container;
    private FeedbackAdapter adapter;
    private AdModel adModel;
    /**
     * Page id from setData, forwarded unchanged with every feedback report.
     */
    private String source;
    private TextView titleView;
    private Context context;
    /**
     * Built on the first sub-list and reused afterwards; titleView is created together with it.
     */
    private View headerView;
    private OnFeedbackSelectedListener feedbackListener;

    /**
     * All window and view setup runs here, so gravity and the dp offset y are fixed for the life
     * of this instance.
     */
    public AdFeedbackDialog(@NonNull Context context, int gravity, float y) {
        super(context);
        this.context = context;
        initWindow(gravity, y);
    }

    @Override
    public void show() {
        // A non-Activity context or a finishing activity turns show into a no-op; passing this
        // check is also what keeps the Activity cast in showToast valid.
        if (context == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        // Nothing appears when the model is null or has no feedback items; if this model's
        // feedback was already submitted, only the toast shows, so the same ad cannot be reported
        // twice through this dialog.
        if (adModel != null && adModel.getFeedbackItems() != null && adModel.getFeedbackItems().size() != 0) {
            if (adModel.getFeedbackInfo() != null && adModel.getFeedbackInfo().isFeedbackSubmitted()) {
                showToast();
            } else {
                // Resetting before super.show makes the dialog open on the top-level list even if
                // it was last dismissed inside a sub-list.
                refreshList();
                super.show();
            }
        }
    }

    private void refreshList() {
        // A child count of 2 means the header is in place above the list; removing it and calling
        // setItems, which also clears section mode, restores the top-level view.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adModel.getFeedbackItems());
    }

    private void initWindow(int gravity, float y) {
        // With no title and a transparent window background, only the rounded white drawable below
        // is visible as the dialog's shape.
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The offset is given in dp and converted to pixels; Builder.show passes
            // Gravity.CENTER with 0, which centers the dialog.
            params.y = DensityUtils.dip2px(context, y);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        // One drawable, a white rectangle with 10 dp corners, serves as the background of both the
        // container and the list.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(DensityUtils.dip2px(context, 10));

        container = new FeedbackContainer(context, DensityUtils.dip2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(drawable);
        adapter = new FeedbackAdapter(context);
        listView = new ListView(context);
        listView.setBackground(drawable);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdItem item = adapter.getItem(position);
                if (item != null) {
                    // Items with children open a sub-list, others are submitted directly
                    if (item.getSubItems() == null || item.getSubItems().size() == 0) {
                        selectItem(item);
                    } else {
                        showHeader(item.getTitle(), item.getSubItems());
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Content is 320 dp wide, and its height wraps the container.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dip2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before show, which does nothing while adModel is null.
     */
    public void setData(AdModel adModel, String pageId) {
        this.adModel = adModel;
        this.source = pageId;
    }

    public void setFeedbackListener(OnFeedbackSelectedListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    /**
     * The dialog is dismissed and the toast shown first, then the listener gets the item id, then
     * the report is sent; setting the submitted flag last makes any later show on this model only
     * toast.
     */
    private void selectItem(AdItem item) {
        dismiss();
        showToast();
        if (feedbackListener != null) {
            feedbackListener.onSelected(item.getId());
        }
        AdEventReporter.reportFeedback(adModel, item.getId(), source);
        adModel.getFeedbackInfo().setFeedbackSubmitted(true);
    }

    private void showHeader(String title, ArrayList<AdItem> subitems) {
        // A missing title or an empty sub-list leaves the dialog on the current list without
        // reacting to the tap.
        if (subitems == null || subitems.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        if (headerView == null) {
            headerView = createHeaderView();
        }
        titleView.setText(title);
        // The index check keeps the header from being added twice when a sub-list is opened again
        // without going back first.
        if (container.indexOfChild(headerView) < 0) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        adapter.showSectionItems(subitems);
    }

    /**
     * Builds the header: a back arrow on the left, a single-line centered title to its right, and
     * a 0.5 dp divider under the title, indented by 20.33 dp.
     */
    private View createHeaderView() {
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setPadding(0, 0, DensityUtils.dip2px(context, 20.33f), 0);

        int padding = DensityUtils.dip2px(context, 10);

        RelativeLayout arrowParent = new RelativeLayout(context);
        arrowParent.setId(ViewIdUtils.generateViewId());
        // The padding enlarges the tap area around the 7.67 by 13.27 dp arrow, because the click
        // listener sits on this parent rather than on the image.
        arrowParent.setPadding(DensityUtils.dip2px(context, 20.33f), padding, padding, padding);
        ImageView arrow = new ImageView(context);
        Drawable drawable = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 51));
        arrow.setImageDrawable(drawable);
        arrowParent.addView(arrow, new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 7.67f), DensityUtils.dip2px(context, 13.27f)));
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_LEFT);
        lp1.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout.addView(arrowParent, lp1);

        // Back arrow returns to the top-level list
        arrowParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back rebuilds the top level from adModel instead of keeping a stack, so
                // there is only one level of return.
                refreshList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(ViewIdUtils.generateViewId());
        titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 42)));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 15.33f), DensityUtils.dip2px(context, 5), DensityUtils.dip2px(context, 16.67f));
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp2.addRule(RelativeLayout.RIGHT_OF, arrowParent.getId());
        lp2.rightMargin = DensityUtils.dip2px(context, 17.67f);
        relativeLayout.addView(titleView, lp2);

        ImageView divider = new ImageView(context);
        divider.setImageDrawable(new ColorDrawable(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 7))));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
        lp3.addRule(RelativeLayout.BELOW, titleView.getId());
        lp3.leftMargin = DensityUtils.dip2px(context, 20.33f);
        relativeLayout.addView(divider, lp3);

        return relativeLayout;
    }

    /**
     * Reached from show after its Activity check, and from selectItem; the message is centered on
     * screen.
     */
    private void showToast() {
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, Base64DecryptUtils.decrypt(new byte[]{}, 252), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Collects settings; every show call creates a new dialog from them.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private AdModel adModel;
        private String source;
        private OnFeedbackSelectedListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setFeedbackListener(OnFeedbackSelectedListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public void show() {
            showDialog(Gravity.CENTER, 0);
        }

        public void showDialog(int gravity, float y) {
            AdFeedbackDialog dialog = new AdFeedbackDialog(context, gravity, y);
            dialog.setData(adModel, source);
            // Both listeners are set before dialog.show so the show listener is in place for this
            // display; they are wrapped even when null.
            dialog.setOnDismissListener(new OnDismissListenerWrapper<>(dismissListener));
            dialog.setOnShowListener(new OnShowListenerWrapper<>(showListener));
            dialog.setFeedbackListener(feedbackListener);
            // The dialog may not appear here, following the rules in AdFeedbackDialog.show.
            dialog.show();
        }
    }

    /**
     * Receives the id of the chosen reason without sub-items, before the report is sent.
     */
    public interface OnFeedbackSelectedListener {
        void onSelected(String id);
    }
}
