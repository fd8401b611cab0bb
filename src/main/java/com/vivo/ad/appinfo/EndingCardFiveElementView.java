/*
 * Builds a small two-row strip of app details, meant for the landscape ending card. The top row
 * shows the app name, description and size as grey single-line labels with thin vertical dividers
 * between them. The bottom row holds three underlined link labels. A click on a link stores that
 * link's page index in dialogStyle, reports an element click, and opens an AdDialog on that page.
 * Clicks do nothing useful until bindAdInfo has supplied the model and source, because
 * showAppInfoDialog returns early while adModel is null.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdDialog;
import com.vivo.ad.view.SimpleClickView;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.util.AdEventReporter;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;

public class EndingCardFiveElementView extends SimpleClickView implements S15View {
private String decryptedTextC;
    private String decryptedTextE;
    private String decryptedTextA;

    {
        decryptedTextC = Base64DecryptUtils.decrypt(new byte[] {
        }, 71);

        decryptedTextE = HexDecryptUtils.decrypt(new byte[] {
        }, 71);

        decryptedTextA = Base64DecryptUtils.decrypt(new byte[] {
        }, 75);

    }

  private AdDialog appInfoDialog;
  private AdModel adModel;
    private String adSource;
  private LinearLayout infoLayout;
  private LinearLayout buttonLayout;
  private TextView appNameView;
  private TextView appDescView;
  private TextView appSizeView;
  private TextView firstButton;
  private TextView secondButton;
  private TextView thirdButton;
  /**
   * Page index passed to AdDialog.show: 0, 1 or 2 for the first, second or third link. It stays 0
   * until a link is clicked.
   */
  private int dialogStyle;

  // Each button opens the info dialog on its own page.
  private OnClickListener clickListener =
      new OnClickListener() {
        @Override
        public void onClick(View view) {
          // The view is matched by id, so each link gets a generated id in the constructor before
          // this listener is attached. The listener reads the button fields only at click time, so
          // it does not matter that they are still null when this field initialiser runs.
          int viewId = view.getId();
          if (viewId == firstButton.getId()) {
            dialogStyle = 0;
          } else if (viewId == secondButton.getId()) {
            dialogStyle = 1;
          } else if (viewId == thirdButton.getId()) {
            dialogStyle = 2;
          }
          // The element click is reported before showAppInfoDialog decides whether it can open
          // anything.
          AdEventReporter.reportElementClick(adModel, adSource);
          showAppInfoDialog();
        }
      };

  /**
   * Lays out two centred horizontal rows. The info row is name (at most 90dp wide), description
   * (at most 180dp) and size. The link row holds three labels with no width cap. In both rows a
   * divider follows every item except the last.
   */
  public EndingCardFiveElementView(Context context) {
    super(context);
    setOrientation(LinearLayout.VERTICAL);
    setGravity(Gravity.CENTER_HORIZONTAL);

    infoLayout = new LinearLayout(context);
    infoLayout.setOrientation(LinearLayout.HORIZONTAL);
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
    addView(infoLayout, layoutParams1);

    appNameView = new TextView(context);
    addTextView(context, appNameView, 90, infoLayout, true, false);

    appDescView = new TextView(context);
    addTextView(context, appDescView, 180, infoLayout, true, false);

    appSizeView = new TextView(context);
    addTextView(context, appSizeView, 90, infoLayout, false, false);

    buttonLayout = new LinearLayout(context);
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
    addView(buttonLayout, layoutParams2);

    firstButton = new TextView(context);
    firstButton.setId(ViewIdUtils.generateViewId());
    firstButton.setOnClickListener(clickListener);
    addTextView(context, firstButton, 0, buttonLayout, true, true);

    secondButton = new TextView(context);
    secondButton.setId(ViewIdUtils.generateViewId());
    secondButton.setOnClickListener(clickListener);
    addTextView(context, secondButton, 0, buttonLayout, true, true);

    thirdButton = new TextView(context);
    thirdButton.setId(ViewIdUtils.generateViewId());
    thirdButton.setOnClickListener(clickListener);
    addTextView(context, thirdButton, 0, buttonLayout, false, true);
  }

  /**
   * adModel is dereferenced at once, so it must be non-null. If it has no app info, the three info
   * labels keep whatever text they had before. The three link labels are rewritten on every call.
   */
  public void bindAdInfo(AdModel adModel, String adSource) {
    this.adModel = adModel;
    this.adSource = adSource;
    AdAppInfo appInfo = adModel.getAppInfo();
    if (appInfo != null) {
      appNameView.setText(appInfo.getAppTitle());
      appDescView.setText(appInfo.getAppDesc());
      // The size label is a fixed prefix followed by the raw value from getFileSize, with no unit
      // conversion here.
      appSizeView.setText(HexDecryptUtils.decrypt(new byte[] {
      }, 52) + appInfo.getFileSize());
    }

    firstButton.setText(HexDecryptUtils.decrypt(new byte[] {
    }, 118));
    secondButton.setText(HexDecryptUtils.decrypt(new byte[] {
    }, 164));
    thirdButton.setText(HexDecryptUtils.decrypt(new byte[] {
    }, 66));
  }

  /**
   * Handles a click on this strip itself, not on a link. Each link has its own listener, and
   * Android delivers a tap on a clickable child to that child. Coordinates come from the
   * clickRawX, clickRawY, clickX and clickY fields inherited from SimpleClickView. The click is
   * reported first and then forwarded to clickCallback, if one is set.
   */
  @Override
  public void onClick(View v) {
    AdClickInfo clickInfo =
        AdClickInfo.create(clickRawX, clickRawY, clickX, clickY, false, RequestMethod.ClickArea.VIEW)
            .setArea(NativeManager.getInstance().getArea(v))
            .setJump(NativeManager.getInstance().handlerJump(v));
    ClickReporter.report(v, clickInfo);
    if (this.clickCallback != null) {
      this.clickCallback.onClick(v, clickInfo);
    }
  }

  /**
   * Applies the shared label style and appends the view to parent with wrap-content size. When
   * addDivider is true, it then appends a separator, so the call order decides where the
   * separators fall.
   */
  private void addTextView(
      Context context, TextView view, int maxWidthDp, LinearLayout parent, boolean addDivider,
      boolean underline) {
    view.setSingleLine(true);
    view.setEllipsize(TextUtils.TruncateAt.END);
    // A maxWidthDp of 0 leaves the label unbounded, which is what the three links pass. Positive
    // values are converted from dp to pixels.
    if (maxWidthDp > 0) {
      view.setMaxWidth(DensityUtils.dip2px(context, maxWidthDp));
    }
    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    view.setTextColor(Color.GRAY);

    if (underline) {
      view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    parent.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    // Separator is 1dp wide and 6dp tall, centred, with 6dp margins on both sides. For example,
    // the info row renders as name | description | size, with nothing after size.
    if (addDivider) {
      int dividerWidth = DensityUtils.dip2px(context, 6f);
      View divider = new View(context);
      divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[] {
      }, 59)));
      LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1),
          dividerWidth);
      dividerParams.gravity = Gravity.CENTER;
      dividerParams.setMargins(dividerWidth, 0, dividerWidth, 0);
      parent.addView(divider, dividerParams);
    }
  }

  /**
   * Builds a new AdDialog on every call and overwrites the field. isShowing is therefore checked
   * on the instance just created, not on one opened by an earlier click.
   */
  private void showAppInfoDialog() {
    if (adModel == null) {
      return;
    }
    appInfoDialog = new AdDialog(getContext(), adModel, adSource);
    if (!appInfoDialog.isShowing()) {
      appInfoDialog.show(dialogStyle);
    }
  }

}
