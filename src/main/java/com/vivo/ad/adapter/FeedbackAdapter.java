/*
 * Supplies the rows of the feedback ListView from a list of AdItem and picks one of three layouts
 * per row. Items with sub-items get a card with an arrow, items with a subtitle get a
 * title-and-subtitle row, and the rest get a plain title row, which is also used for every row
 * while sub-items are shown. setItems loads top-level items and clears section mode, and
 * showSectionItems loads sub-items and sets it. Both ignore a null or empty list, so the previous
 * rows stay. Row views are built in code once per recycled view, and their children are kept in a
 * ViewHolder tag, so getView only rebinds text, padding and the last-row divider.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewIdUtils;

import java.util.ArrayList;

public class FeedbackAdapter extends BaseAdapter {
    /**
     * The adapter owns this list; setters copy elements in with addAll, so changes to a caller's
     * list do not reach the rows until a setter runs again.
     */
    private ArrayList<AdItem> items = new ArrayList<>();
    private Context context;
    /**
     * True while a sub-list is shown; while it is set, getItemViewType ignores each item's own
     * content.
     */
    private boolean sectionMode = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AdItem getItem(int position) {
        // The position must lie within the current items; ArrayList.get throws otherwise.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Row types run from 0 to 3, so 4 covers them; ListView hands convertView back only for
        // rows of the same type, so each builder gets a view of its own shape.
        return 4;
    }

    /**
     * Section mode is set before notifyDataSetChanged so the redraw already reports type 1 for
     * every row.
     */
    public void showSectionItems(ArrayList<AdItem> items) {
        if (items != null && items.size() > 0) {
            sectionMode = true;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 1: row of a sub-list, 3: row with children, 2: row with subtitle, 0: plain row.
     */
    @Override
    public int getItemViewType(int position) {
        // For example, a top-level item with two sub-items gives 3, one with no sub-items and a
        // non-empty subtitle gives 2, one with neither gives 0, and any item gives 1 while section
        // mode is on.
        AdItem item = getItem(position);
        if (sectionMode) {
            return 1;
        } else if (item.getSubItems() != null && item.getSubItems().size() > 0) {
            return 3;
        } else if (!TextUtils.isEmpty(item.getSubtitle())) {
            return 2;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Types 0 and 1 share createSimpleView, which varies its padding by section mode; every
        // builder tags its view with a ViewHolder, so the cast below holds.
        if (getItemViewType(position) == 3) {
            view = createCardView(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = createSubtitleView(position, convertView);
        } else {
            view = createSimpleView(position, convertView);
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        // With 3 rows, position 2 hides its divider; INVISIBLE keeps the 0.5 dp space, and the
        // else branch restores the divider when a recycled last row moves to another position.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Same as showSectionItems, but it leaves section mode so per-item types apply again.
     */
    public void setItems(ArrayList<AdItem> items) {
        if (items != null && items.size() > 0) {
            sectionMode = false;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * +--LinearLayout--+
     * | title~~~~~~~~   |
     * | subtitle~~~~~~~~|
     * +----------------+
     */
    private View createSubtitleView(int position, View convertView) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 152)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dip2px(context, 10.33f), 0, 0);
            linearLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 105)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dip2px(context, 2.33f), 0, DensityUtils.dip2px(context, 9.33f));
            linearLayout.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 15)));
            linearLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f)));

            view = linearLayout;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = divider;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Text is set on every call, for both new and recycled views, since a recycled row may
        // have shown another item.
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        return view;
    }

    /**
     * +--LinearLayout--+
     * | content~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~|
     * +----------------+
     */
    private View createSimpleView(int position, View convertView) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 233)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 202)));
            linearLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f)));
            view = linearLayout;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.divider = divider;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        // Padding is set on each bind rather than at creation because a recycled view can move
        // between modes: 14.33 dp above and below in a sub-list, and 19.33 dp above with 20.33 dp
        // below at the top level.
        if (sectionMode) {
            holder.titleView.setPadding(0, DensityUtils.dip2px(context, 14.33f), 0, DensityUtils.dip2px(context, 14.33f));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dip2px(context, 19.33f), 0, DensityUtils.dip2px(context, 20.33f));
        }
        return view;
    }

    /**
     * +--RelativeLayout---------------+
     * | title~~~~~~~~~~~~~~~~arrow->>  |
     * | subtitle~~~~~~~~~~             |
     * +--------------------------------+
     */
    private View createCardView(int position, View convertView) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(DensityUtils.dip2px(context, 20.33f), 0, DensityUtils.dip2px(context, 20.33f), 0);
            ImageView arrow = new ImageView(context);
            arrow.setId(ViewIdUtils.generateViewId());
            Drawable drawable = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 175));
            arrow.setImageDrawable(drawable);
            RelativeLayout.LayoutParams arrowLP = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 7.67f), DensityUtils.dip2px(context, 13.27f));
            arrowLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The divider is placed below the arrow, not below the subtitle, so these margins on
            // the 13.27 dp arrow decide the row height and where the divider falls.
            arrowLP.topMargin = DensityUtils.dip2px(context, 25.67f);
            arrowLP.bottomMargin = DensityUtils.dip2px(context, 29.73f);
            arrowLP.leftMargin = DensityUtils.dip2px(context, 20.53f);
            relativeLayout.addView(arrow, arrowLP);

            TextView titleView = new TextView(context);
            titleView.setId(ViewIdUtils.generateViewId());
            titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 36)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dip2px(context, 14), 0, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            relativeLayout.addView(titleView, layoutParams);

            TextView subtitleView = new TextView(context);
            subtitleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            subtitleView.setSingleLine();
            subtitleView.setEllipsize(TextUtils.TruncateAt.END);
            subtitleView.setPadding(0, DensityUtils.dip2px(context, 2.33f), 0, DensityUtils.dip2px(context, 14.67f));
            RelativeLayout.LayoutParams subtitleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            subtitleLP.addRule(RelativeLayout.LEFT_OF, arrow.getId());
            subtitleLP.addRule(RelativeLayout.BELOW, titleView.getId());
            relativeLayout.addView(subtitleView, subtitleLP);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 168)));
            RelativeLayout.LayoutParams dividerLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
            dividerLP.addRule(RelativeLayout.BELOW, arrow.getId());
            relativeLayout.addView(divider, dividerLP);

            view = relativeLayout;
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subtitleView;
            holder.divider = divider;
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Each bind sets both title and subtitle, so a recycled card never keeps another item's
        // subtitle.
        AdItem item = getItem(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getSubtitle());
        return view;
    }

    /**
     * Keeps each row's child views so a rebind needs no lookup; subtitleView stays null for plain
     * rows.
     */
    public static class ViewHolder {
        TextView titleView;
        ImageView divider;
        TextView subtitleView;
    }

}
