/*
 * Builds a centred vertical app-info card in code: a clickable icon, a title, a description, a
 * hidden message line and a horizontal row holding rating, download count and app size with two
 * thin dividers between them. Every constructor funnels into the three-argument one, which creates
 * all children once through initView. After that, the public methods only change text, images,
 * listeners or visibility of those existing views. showMessage swaps the description for the
 * message line, and the score row can be hidden while keeping its space.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.click.ClickableButtonView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtils;
import com.vivo.mobilead.util.TextFormatUtils;

import java.io.File;

/**
 * 公共的应用信息layout
 */
public class AppInfoView extends LinearLayout {
    //icon
    private ClickableButtonView iconView;
    // 标题
    private TextView titleView;
    /**
     * Kept as a field so later code can adjust the title's top margin without rebuilding the view.
     */
    private LayoutParams titleParams;
    //描述
    private TextView descView;
    private LayoutParams descParams;
    //评分布局
    private LinearLayout scoreLayout;
    private LayoutParams scoreLayoutParams;
    // 评分
    private RatingBarView ratingView;
    // 下载人数
    private TextView downloadCountView;
    // 应用大小
    private TextView  appSizeView;
    private LayoutParams buttonParams;
    //提示信息
    private TextView messageView;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public AppInfoView(Context context) {
        // Delegates through the two-argument constructor so that all creation paths end in
        // initView.
        this(context, null);
    }

    /**
     * 初始化view
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // Vertical orientation plus centre gravity stacks the children in add order and centres
        // each one horizontally.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // The 16dp value is converted to pixels before it is passed to the button view.
        iconView = new ClickableButtonView(context, DensityUtils.dip2px(context, 16.0F));
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 60.0F),
                DensityUtils.dip2px(context, 60.0F));
        iconView.setLayoutParams(params);

        titleView = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17.0F);
        titleView.setLayoutParams(titleParams);
        // A single line capped at 181dp, with an end ellipsis, keeps long names from widening the
        // card.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 181.0F));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The family name comes from a decoded string; Typeface.create with NORMAL style resolves
        // it to a system typeface.
        titleView.setTypeface(Typeface.create(Base64DecryptUtils.decrypt(new byte[]{}, 47), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
        titleView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 85)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10.0F);
        descView.setLayoutParams(descParams);
        // The size is given in raw pixels already converted from 15dp, so it matches a 15dp
        // setting on this screen.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0F));
        // At most two lines within 260dp, centred, drawn at 70% opacity so it reads as secondary
        // to the title.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dip2px(context, 260.0F));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 175)));

        //评分下载大小布局
        scoreLayout = new LinearLayout(context);
        // Horizontal with vertical centring so the rating, the texts and the short dividers line
        // up on one baseline band.
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.topMargin = DensityUtils.dip2px(context, 10.0F);
        scoreLayout.setLayoutParams(scoreLayoutParams);
        //评分
        ratingView = new RatingBarView(context);
        //分割线 两条
        View vertical1 = new View(context);
        View vertical2 = new View(context);
        // Each divider is 1dp wide and 8dp tall with 8dp on both sides; both dividers share this
        // one params object, so a change to it affects both.
        LayoutParams scoreLinesParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F)
                , DensityUtils.dip2px(context, 8.0F));
        scoreLinesParams.leftMargin = DensityUtils.dip2px(context, 8.0F);
        scoreLinesParams.rightMargin = DensityUtils.dip2px(context, 8.0F);
        vertical1.setLayoutParams(scoreLinesParams);
        vertical1.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 68)));
        vertical2.setLayoutParams(scoreLinesParams);
        vertical2.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 71)));


        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0F));
        downloadCountView.setTextColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 83)));

        Drawable downloadIcon = DrawableUtils.getDrawable(context, Base64DecryptUtils.decrypt(new byte[]{}, 104));
        // The drawable lookup can return null; the download count then shows as plain text with no
        // icon.
        if (downloadIcon != null) {
            downloadIcon.setBounds(0, 0,
                    DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()),
                    DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            // Placed in the right compound slot, so the icon follows the number with 4dp of
            // padding between them.
            downloadCountView.setCompoundDrawables(null, null, downloadIcon, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4.0F));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15.0F));
        appSizeView.setTextColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 53)));

        // Add order fixes the row as rating, divider, download count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(vertical1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(vertical2);
        scoreLayout.addView(appSizeView);

        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200.0F),
                DensityUtils.dip2px(context, 41.0F));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20.0F);



        // Children are added in display order; the message view sits between the description and
        // the score row so it can take the description's place.
        addView(iconView);
        addView(titleView);
        addView(descView);
        addMessageView();
        addView(scoreLayout);
    }

    /**
     * Creates the message line hidden with GONE, so it takes no space until showMessage makes it
     * visible.
     */
    private void addMessageView() {
        messageView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10.0F);
        messageView.setLayoutParams(params);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        // Exactly one line with an end ellipsis, bold at 18dp, with 10dp side padding so the text
        // does not touch the card edges.
        messageView.setLines(1);
        messageView.setEllipsize(TextUtils.TruncateAt.END);
        messageView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView.setPadding(DensityUtils.dip2px(getContext(), 10.0F),
                0, DensityUtils.dip2px(getContext(), 10.0F),0);
        messageView.setVisibility(View.GONE);
        addView(messageView,params);
    }

    /**
     * set icon点击
     * @param callback callback
     */
    public void setIconClick(final ClickCallback callback){
        // A null callback is ignored and leaves any earlier listener in place; the wrapper
        // forwards the view and click info unchanged.
        if(callback != null && iconView != null){
            iconView.setOnADWidgetClickListener(new ClickCallback() {
                @Override
                public void onClick(View view, AdClickInfo adClickInfo) {
                    callback.onClick(view, adClickInfo);
                }
            });
        }
    }


    /**
     * 设置评分布局状态
     * @param state true 显示  false隐藏
     */
    public void setLlScoreState(boolean state){
        // Hiding uses INVISIBLE rather than GONE, so the row keeps its height and the views above
        // it do not shift.
        if(state){
            scoreLayout.setVisibility(VISIBLE);
        }else{
            scoreLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 构造
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public AppInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context      上下文
     * @param attrs        属性
     * @param defStyleAttr 默认属性
     */
    public AppInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The super call must come before initView, since initView calls setOrientation and
        // addView on this layout.
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Shows the styled text and removes the description with GONE; setDesc only changes text, so
     * the description stays hidden afterward.
     */
    public void showMessage(SpannableStringBuilder ssb){
        messageView.setText(ssb);
        messageView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * 加载icon
     *
     * @param data byte数据
     * @param file 文件
     */
    public void loadIcon(byte[] data, File file) {
        // Both the byte data and the file go straight to the icon view, which decides how to load
        // the image.
        iconView.setImageData(data, file);
    }

    /**
     * 隐藏评分区域
     */
    public void hideScoreLayout() {
        // Same effect as setLlScoreState(false): the row is invisible but still takes up space.
        scoreLayout.setVisibility(INVISIBLE);
    }

    /**
     * 更新说明信息
     */
    public void updateDesc() {
        // Replaces any text set through setDesc with text that TextFormatUtils builds from four
        // decoded strings.
        descView.setText(TextFormatUtils.buildText(Base64DecryptUtils.decrypt(new byte[]{}, 94),
                Base64DecryptUtils.decrypt(new byte[]{}, 197),
                HexDecryptUtils.decrypt(new byte[]{}, 146),
                Base64DecryptUtils.decrypt(new byte[]{}, 128)));
    }

    public TextView getDescView(){
        return descView;
    }

    /**
     * 获取标题
     *
     * @return 标题view
     */
    public TextView getTvTitle() {
        return titleView;
    }

    public void setAppSize(long size) {
        try {
            StringBuilder tvWatch = new StringBuilder();
            // Integer division drops the remainder, so a size of 5,000,000 shows as 4882 followed
            // by the decoded suffix.
            tvWatch.append(size/1024);
            tvWatch.append(Base64DecryptUtils.decrypt(new byte[]{}, 223));
            appSizeView.setText(tvWatch.toString());
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String download) {
        downloadCountView.setText(download);
    }

    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    public void setScore(float score) {
        // The value goes to the rating view as is, with no clamping here.
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
