/*
 * Builds the rows of an Android list of ad items entirely in code: each row has a right-hand
 * arrow, a small left icon, a title and subtitle block, and a bottom divider. updateItems replaces
 * the backing list and the display state and then notifies the list. getView hands off to
 * bindItemView, which builds a row and its ViewHolder once and reuses that row through the view
 * tag afterwards. Icons load asynchronously through the shared ImageLoader, and the icon view's
 * tag ties each callback to the URL it was started for. The shared state field and footer flag
 * decide whether the icon keeps its space and whether the last row acts as a footer.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

import java.util.ArrayList;

public class AdListAdapter extends BaseAdapter{

	private ArrayList<AdItem> items;
	private Context context;
	
	/**
	 * Zero keeps the icon slot's width while it is hidden (INVISIBLE); any other value collapses
	 * it (GONE), so the text, laid out RIGHT_OF the icon, moves left.
	 */
	private int state;
	
	private boolean footerEnabled;
	
	public AdListAdapter(Context context) {
		this.items = new ArrayList<>();
		this.context = context;
	}
	
	public void setFooterEnabled(boolean enabled) {
		this.footerEnabled = enabled;
	}
	
	/**
	 * The state is stored even when the list is null or empty, but then the old items stay and no
	 * notify happens, so the new state shows only when rows next bind.
	 */
	public void updateItems(ArrayList<AdItem> items, int state) {
		this.state = state;
		if (items != null && items.size() > 0) {
			this.items.clear();
		 	this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Holds a row's child views in the root's tag so that recycled rows skip both building and
	 * lookups.
	 */
	public static class ViewHolder {
		TextView title;
		TextView subtitle;
		ImageView divider;
		ImageView arrow;
		View root;
		ImageView icon;
	}
	
	@Override
	public AdItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindItemView(position, convertView);
	}

	
	/**
	 * The row is built only when convertView is null, so every bind must reset each property that
	 * varies (text, colors, visibility, clickable), or a recycled row keeps the previous item's
	 * settings.
	 */
	private View bindItemView(int position, View convertView) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			
			RelativeLayout root = new RelativeLayout(context);
			convertView = root;
			root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 67.6f)));
			
			ImageView arrow = new ImageView(context);
			// Generated ids let RelativeLayout rules point at siblings; the text block is placed
			// RIGHT_OF the icon's id.
			arrow.setId(ViewIdUtils.generateViewId());
			arrow.setImageDrawable(DrawableUtils.getDrawable(context, HexDecryptUtils.decrypt(new byte[]{}, 223)));
			LayoutParams arrowLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 7.67f), DensityUtils.dip2px(context, 13.27f));
			arrowLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			arrowLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowLayoutParams.leftMargin = DensityUtils.dip2px(context, 20.53f);
			arrowLayoutParams.rightMargin = DensityUtils.dip2px(context, 20.53f);
			root.addView(arrow, arrowLayoutParams);

			ImageView subIcon = new ImageView(context);
			subIcon.setId(ViewIdUtils.generateViewId());
			LayoutParams arrowLayoutParams1 = new LayoutParams(DensityUtils.dip2px(context, 20f), DensityUtils.dip2px(context, 20f));
			arrowLayoutParams1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			arrowLayoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
			arrowLayoutParams1.leftMargin = DensityUtils.dip2px(context, 19f);
			// Starts hidden but still takes space; the bind step decides its final visibility.
			subIcon.setVisibility(View.INVISIBLE);
			root.addView(subIcon, arrowLayoutParams1);
			
			
			LinearLayout textLayout = new LinearLayout(context);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			textLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			textLayout.setGravity(Gravity.CENTER_VERTICAL);

			TextView title = new TextView(context);
			title.setId(ViewIdUtils.generateViewId());
			title.setTextColor(Color.BLACK);
			title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setSingleLine();
			textLayout.addView(title);

			TextView subtitle = new TextView(context);
			subtitle.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 4)));
			subtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			subtitle.setSingleLine();
			subtitle.setEllipsize(TextUtils.TruncateAt.END);
			textLayout.addView(subtitle);
			
			LayoutParams textLayoutParams = new LayoutParams(textLayout.getLayoutParams());
			textLayoutParams.addRule(RelativeLayout.RIGHT_OF, subIcon.getId());
			textLayoutParams.leftMargin = DensityUtils.dip2px(context, 17);
			textLayoutParams.rightMargin = DensityUtils.dip2px(context, 46);
			
			root.addView(textLayout, textLayoutParams);
			
			ImageView divider = new ImageView(context);
			divider.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 79)));
			LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 0.5f));
			dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			root.addView(divider, dividerParams);
			
			viewHolder = new ViewHolder();
			viewHolder.title = title;
			viewHolder.subtitle = subtitle;
			viewHolder.divider = divider;
			viewHolder.arrow = arrow;
			viewHolder.root = convertView;
			viewHolder.icon = subIcon;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final AdItem adItem = getItem(position);

		// Resets the icon to the hidden form for the current state before any image load can show
		// it.
		if (state == 0) {
			viewHolder.icon.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setVisibility(View.GONE);
		}
		
		viewHolder.title.setText(adItem.getTitle());
		// The title colour is reset to black because the footer branch below recolours the title
		// of the last row.
		viewHolder.title.setTextColor(Color.BLACK);
		if (!TextUtils.isEmpty(adItem.getSubtitle())) {
			viewHolder.subtitle.setText(adItem.getSubtitle());
			viewHolder.subtitle.setVisibility(View.VISIBLE);
		} else {
			viewHolder.subtitle.setVisibility(View.GONE);
		}
		
		final String imageUrl = adItem.getIconUrl();
		if (!TextUtils.isEmpty(imageUrl)) {
			// The tag guards against a recycled row receiving a stale image
			viewHolder.icon.setTag(imageUrl);
			// The icon stays hidden until a bitmap arrives for this URL.
			viewHolder.icon.setVisibility(View.INVISIBLE);
			ImageLoader.getInstance().load(imageUrl, new ImageLoadCallback() {
				@Override
				public void onBitmapLoaded(String str, Bitmap bitmap) {
					// Accepts the bitmap only if the tag still equals the captured URL; a row
					// rebound to another URL, or to no URL (tag cleared below), drops the result.
					Object object = viewHolder.icon.getTag();
					if (object instanceof String && TextUtils.equals((String)object, imageUrl)) {
						viewHolder.icon.setVisibility(View.VISIBLE);
						viewHolder.icon.setImageBitmap(bitmap);
					}
				}
				
				@Override
				public void onError(VivoAdError error) {
					Object object = viewHolder.icon.getTag();
					if (object instanceof String && TextUtils.equals((String)object, imageUrl)) {
						// Reads the state field when the error arrives, not the value it had when
						// the row was bound.
						if (state == 0) {
							viewHolder.icon.setVisibility(View.INVISIBLE);
						} else {
							viewHolder.icon.setVisibility(View.GONE);
						}
					}
				}
			});
    	} else {
    		// Clearing the tag makes any pending callback for this row's earlier URL fail the
    		// match.
    		viewHolder.icon.setTag(null);
    	}
		
		// The arrow shows only when the item has sub items; INVISIBLE keeps the arrow's space so
		// the row layout does not change.
		if (adItem.getSubItems() != null && adItem.getSubItems().size() > 0) {
			viewHolder.arrow.setVisibility(View.VISIBLE);
		 } else {
			viewHolder.arrow.setVisibility(View.INVISIBLE); 
		}
		
		// With five items, only position 4 hides its divider.
		if (position == getCount() - 1) {
			viewHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.divider.setVisibility(View.VISIBLE);
		}
		// Reset on every bind because recycled rows may have been the clickable footer.
		viewHolder.root.setClickable(false);
		// The last row becomes a clickable footer when enabled
		if (position == getCount() - 1 && footerEnabled) {
			// A clickable root handles touches itself, so the list's item-click listener does not
			// fire for this row.
			viewHolder.root.setClickable(true);
			// The footer overrides the item's title, subtitle, arrow and divider set above; the
			// icon gets its own tint here, and every other row gets a black filter.
			viewHolder.icon.setColorFilter(ColorUtils.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 5)));
			viewHolder.title.setText(Base64DecryptUtils.decrypt(new byte[]{}, 36));
			viewHolder.title.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 77)));
			viewHolder.subtitle.setVisibility(View.GONE);
			viewHolder.arrow.setVisibility(View.INVISIBLE);
			viewHolder.divider.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.icon.setColorFilter(Color.BLACK);
		}
		return convertView;
	}
	
	
}
