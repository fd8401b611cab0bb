/*
 * Shows the ad model's feedback choices in a dialog as a nested menu. Tapping an item that has
 * sub-items pushes a titled level onto historyStack and shows a header with a back control.
 * Tapping an item without sub-items ends the menu through onChoiceSelected. popLevel steps back
 * one level, and show also calls it to load the list before the window appears. The model must be
 * set through setFeedbackData before show, because popLevel and onChoiceSelected read it without
 * null checks. The static helpers at the end forward to private members so outside code can drive
 * the same steps.
 */
package com.vivo.ad.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.vivo.ad.view.AdDialog;
import com.vivo.mobilead.listener.OnDismissListenerWrapper;
import com.vivo.mobilead.listener.OnShowListenerWrapper;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackDialog extends Dialog {
    private Context context;
    private AdListAdapter adapter;
    private FeedbackListener listener;
    private AdDialog.AdDialogListener resultListener;
    /**
     * Passed to the listener with each choice, and read by popLevel to turn on the adapter footer
     * at the root level. The builder sets it first, and each choice then overwrites it.
     */
    private boolean dismissOnEmpty;
    private String requestId;
    private AdModel model;
    /**
     * Read by initViews to decide whether window flag 2 is cleared, so it has to be set before
     * initViews runs.
     */
    private boolean noDim = false;
    /**
     * Each entry is a one-entry map from a level's title to that level's items, and the last entry
     * is the level on screen. An empty stack means the root list taken from the model.
     */
    private ArrayList<HashMap<String, ArrayList<AdItem>>> historyStack = new ArrayList<>();
    private TextView titleView;
    private View headerView;
    private FeedbackContainer container;
    private ListView listView;

    /**
     * noDim is stored before initViews because initViews reads it.
     */
    public FeedbackDialog(@NonNull Context c, boolean n) {
        super(c);
        this.context = c;
        this.noDim = n;
        initViews();
    }

    /**
     * Picks one of three branches by comparing the item id against two decoded strings. The first
     * match shows a toast, clears dismissOnEmpty and reports a special choice. The second match
     * closes this dialog and opens the report page. Any other id sets dismissOnEmpty, shows a
     * toast, reports the choice and marks the model's feedback as submitted. The listener then
     * gets the id together with the flag just set, and the dialog closes if it is still open.
     */
    private void onChoiceSelected(AdItem i) {
        String w = i.getId();
        if (TextUtils.equals(
                HexDecryptUtils.decrypt(new byte[]{}, 143),
                w)) {
            showToast();
            dismissOnEmpty = false;
            AdEventReporter.reportSpecialChoice(model, String.valueOf(i.getId()), requestId);
        } else {
            String u = i.getId();
            if (TextUtils.equals(
                    HexDecryptUtils.decrypt(new byte[]{}, 146),
                    u)) {
                // Closing comes before openReportPage, so the report dialog opens after this one
                // has gone.
                dismiss();
                dismissOnEmpty = false;
                openReportPage();
            } else {
                dismissOnEmpty = true;
                showToast();
                AdEventReporter.reportChoice(model, String.valueOf(i.getId()), requestId);
                // getFeedbackInfo must return non-null here, or this line throws.
                model.getFeedbackInfo().setFeedbackSubmitted(true);
            }
        }
        if (listener != null) {
            listener.onFeedback(i.getId(), dismissOnEmpty);
        }
        // The report-page branch has already dismissed, so this check prevents a second dismiss.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Does nothing if the dialog is already showing, or if the context is not a live Activity.
     * popLevel refreshes the list before the window appears. Any exception thrown while showing is
     * swallowed, so callers never see it.
     */
    @Override
    public void show() {
        try {
            if (isShowing()) {
                return;
            }
            if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                popLevel();
                super.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * w is the chosen item's id and u is the dismissOnEmpty value set by that choice.
     */
    public interface FeedbackListener {
        void onFeedback(String w, boolean u);
    }

    /**
     * Reports the visit, then opens an AdDialog for the same model and request id. It hands over
     * resultListener, which bindResultListener must have set beforehand.
     */
    private void openReportPage() {
        AdEventReporter.reportOpenReportPage(model, requestId);
        AdDialog n = new AdDialog(context, model, requestId);
        n.setDialogListener(resultListener);
        n.show(0);
    }

    /**
     * Builds the window and view tree once. A container 320dp wide holds the list, and pushLevel
     * later inserts the header above the list at index 0. The window background is made
     * transparent so the rounded white shape shows, and a touch outside the dialog cancels it.
     */
    private void initViews() {
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(1);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            if (noDim) {
                window.clearFlags(2);
            }
        }
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(context, 10));
        container = new FeedbackContainer(context, DensityUtils.dip2px(context, 334));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(background);
        adapter = new AdListAdapter(context);
        listView = new ListView(context);
        listView.setBackground(background);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored. An item with no sub-items is a final choice. Otherwise
                // its sub-items open as a new level under its title.
                AdItem item = adapter.getItem(position);
                if (item != null) {
                    if (item.getSubItems() == null || item.getSubItems().size() == 0) {
                        onChoiceSelected(item);
                    } else {
                        pushLevel(item.getTitle(), item.getSubItems());
                    }
                }
            }
        });
        container.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(container, new ViewGroup.LayoutParams(
                DensityUtils.dip2px(context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must be called before show, because popLevel reads model as soon as show runs.
     */
    public void setFeedbackData(AdModel m, String r, boolean d) {
        model = m;
        requestId = r;
        dismissOnEmpty = d;
    }

    /**
     * Two cases. If the header is not attached, it reloads the root items. If it is attached, it
     * removes the top level and shows the level below it. Example: with stack [A, B], B is
     * removed, the title becomes A and A's items load with depth 1. With stack [A], A is removed,
     * the header is detached and the root items load with depth 0.
     */
    private void popLevel() {
        // The container holds the list alone, or the header plus the list, so a child count of 2
        // means the header is attached.
        if (headerView == null || container.getChildCount() != 2) {
            adapter.updateItems(model.getFeedbackItems(),
                    historyStack.size());
        } else {
            int l = historyStack.size();
            if (l > 0) {
                historyStack.remove(l - 1);
                l--;
            }
            if (l == 0) {
                container.removeView(headerView);
                adapter.updateItems(model.getFeedbackItems(), l);
            } else {
                Iterator<Map.Entry<String, ArrayList<AdItem>>> i =
                        historyStack.get(l - 1).entrySet().iterator();
                // Each map holds exactly one entry, so the first entry is that level's title and
                // items.
                if (i.hasNext()) {
                    Map.Entry<String, ArrayList<AdItem>> e = i.next();
                    titleView.setText(e.getKey());
                    adapter.updateItems(e.getValue(), historyStack.size());
                }
            }
        }
        // Only turns the footer on. Nothing here turns it off again.
        if (historyStack.size() == 0 && dismissOnEmpty) {
            adapter.setFooterEnabled(true);
        }
    }

    public void setFeedbackListener(FeedbackListener l) {
        listener = l;
    }

    /**
     * Ignored when the items are null or empty, or the title is empty. The header is built once
     * and reused, and it is inserted only when it is not already a child. The adapter receives the
     * new depth, for example 1 for the first sub-level.
     */
    private void pushLevel(String t, ArrayList<AdItem> i) {
        if (!(i == null || i.size() == 0
                || TextUtils.isEmpty(t))) {
            HashMap<String, ArrayList<AdItem>> h = new HashMap<String, ArrayList<AdItem>>();
            h.put(t, i);
            historyStack.add(h);
            if (headerView == null) {
                headerView = createHeader();
            }
            if (historyStack.size() > 0 && container.indexOfChild(headerView) < 0) {
                container.addView(headerView, 0, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // titleView is created inside createHeader, which has always run by this point.
            titleView.setText(t);
            adapter.updateItems(i, historyStack.size());
        }
    }

    /**
     * Builds the header row: a back area with an arrow image on the left, a single-line centred
     * title filling the rest, and a 0.5dp divider under the title indented 20.33dp. Clicking the
     * back area calls popLevel. It also assigns titleView, which pushLevel and popLevel then
     * update.
     */
    private View createHeader() {
        RelativeLayout l = new RelativeLayout(context);
        l.setPadding(0, 0, DensityUtils.dip2px(context, 20.33f), 0);
        int p = DensityUtils.dip2px(context, 10f);
        RelativeLayout b = new RelativeLayout(context);
        // Generated ids let the title be placed RIGHT_OF the back area and the divider BELOW the
        // title.
        int i = ViewIdUtils.generateViewId();
        b.setId(i);
        b.setPadding(DensityUtils.dip2px(context, 20.33f), p, p, p);
        ImageView iv = new ImageView(context);
        iv.setImageDrawable(DrawableUtils.getDrawable(context,
                HexDecryptUtils.decrypt(new byte[]{}, 234)));
        b.addView(iv, new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 7.67f),
                DensityUtils.dip2px(context, 13.27f)));
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.ALIGN_LEFT);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        l.addView(b, backLp);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popLevel();
            }
        });
        titleView = new TextView(context);
        int i2 = ViewIdUtils.generateViewId();
        titleView.setId(i2);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dip2px(context, 5f), DensityUtils.dip2px(context, 15.33f),
                DensityUtils.dip2px(context, 5f),
                DensityUtils.dip2px(context, 16.67f));
        RelativeLayout.LayoutParams tLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tLp.addRule(RelativeLayout.RIGHT_OF, b.getId());
        tLp.rightMargin = DensityUtils.dip2px(context, 17.67f);
        l.addView(titleView, tLp);
        ImageView div = new ImageView(context);
        div.setImageDrawable(new ColorDrawable(Color.parseColor(
                Base64DecryptUtils.decrypt(new byte[]{}, 48))));
        RelativeLayout.LayoutParams dLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
        dLp.addRule(RelativeLayout.BELOW, titleView.getId());
        dLp.leftMargin = DensityUtils.dip2px(context, 20.33f);
        l.addView(div, dLp);
        return l;
    }

    /**
     * Private, so it is reached through bindResultListener.
     */
    private void setResultListener(AdDialog.AdDialogListener l) {
        resultListener = l;
    }

    private void showToast() {
        // The toast appears only for an Activity context that is not finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Toast t = Toast.makeText(context,
                    HexDecryptUtils.decrypt(new byte[]{}, 201),
                    Toast.LENGTH_SHORT);
            t.setGravity(17, 0, 0);
            t.show();
        }
    }

    /**
     * Collects the model, request id, flags and listeners, then creates and shows a FeedbackDialog
     * in one step.
     */
    public static class FeedbackDialogBuilder {
        private Context context;
        private AdModel model;
        private FeedbackListener feedbackListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private String requestId;
        private boolean dismissOnEmpty;
        private AdDialog.AdDialogListener resultListener;
        private boolean noDim = false;

        public FeedbackDialogBuilder(Context c) {
            context = c;
        }

        public FeedbackDialogBuilder setModel(AdModel m) {
            model = m;
            return this;
        }

        public FeedbackDialogBuilder setRequestId(String r) {
            requestId = r;
            return this;
        }

        public FeedbackDialogBuilder setDismissListener(DialogInterface.OnDismissListener l) {
            dismissListener = l;
            return this;
        }

        public FeedbackDialogBuilder setShowListener(DialogInterface.OnShowListener l) {
            showListener = l;
            return this;
        }

        public FeedbackDialogBuilder setFeedbackListener(FeedbackListener l) {
            feedbackListener = l;
            return this;
        }

        public void show() {
            // Nothing happens when the context is null, the Activity is finishing, the model is
            // null, or the model has no feedback items.
            if (context != null && ((!(context instanceof Activity))
                    || !((Activity) context).isFinishing())
                    && model != null && model.getFeedbackItems() != null
                    && model.getFeedbackItems().size() != 0) {
                FeedbackDialog d = new FeedbackDialog(context, noDim);
                d.setFeedbackData(model, requestId, dismissOnEmpty);
                d.setOnDismissListener(new OnDismissListenerWrapper<>(dismissListener));
                d.setOnShowListener(new OnShowListenerWrapper<>(showListener));
                d.setFeedbackListener(feedbackListener);
                // The result listener is bound before show so openReportPage can pass it on later.
                FeedbackDialog.bindResultListener(d, resultListener);
                d.show();
            }
        }

        public FeedbackDialogBuilder setDismissOnEmpty(boolean d) {
            dismissOnEmpty = d;
            return this;
        }

        public FeedbackDialogBuilder setResultListener(AdDialog.AdDialogListener l) {
            resultListener = l;
            return this;
        }
    }

    /**
     * The static methods below forward to private members of the given dialog.
     */
    public static AdListAdapter getAdapter(FeedbackDialog d) {
        return d.adapter;
    }

    public static void pushLevelOf(FeedbackDialog d, String t, ArrayList i) {
        d.pushLevel(t, i);
    }

    public static void goBack(FeedbackDialog d) {
        d.popLevel();
    }

    public static void handleChoice(FeedbackDialog d, AdItem i) {
        d.onChoiceSelected(i);
    }

    public static void bindResultListener(FeedbackDialog d, AdDialog.AdDialogListener l) {
        d.setResultListener(l);
    }
}
