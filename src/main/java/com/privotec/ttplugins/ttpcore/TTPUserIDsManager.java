/*
 * Adds an optional, mostly transparent "Show IDs" button to the activity and, when it is tapped,
 * shows a popup listing user and device identifiers taken from the service map. The constructor
 * reads one flag from the extra configuration. If the flag is set, addShowUserIDsButton posts the
 * button build to the UI thread and records the screen width. showUserIDs then uses generateLine
 * and generateText to build one row per available service; tapping a row's value copies it to the
 * clipboard.
 */
package com.privotec.ttplugins.ttpcore;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privotec.ttplugins.ttpcore.interfaces.Analytics;
import com.privotec.ttplugins.ttpcore.interfaces.AppsFlyer;
import com.privotec.ttplugins.ttpcore.interfaces.PrivacySettings;
import com.privotec.ttplugins.ttpcore.interfaces.TTIDProvider;

import java.util.Objects;

import org.json.JSONObject;

public class TTPUserIDsManager {

    private Button mShowUserIDsButton;
    private Activity mActivity;
    /**
     * Looked up each time the popup opens, so a service registered after construction still
     * appears in it.
     */
    private TTPServiceManager.ServiceMap mServiceMap;

    /**
     * Written only inside addShowUserIDsButton. showUserIDs, which reads it through generateLine,
     * is reached only from that button's click listener, so the width is always set before it is
     * read.
     */
    private int mScreenWidth;

    public TTPUserIDsManager(Activity activity, TTPServiceManager.ServiceMap serviceMap, JSONObject additionalConfig){
        mActivity = activity;
        mServiceMap = serviceMap;

        // A missing key means false, so without the flag no button is added and the popup cannot
        // be opened.
        boolean addShowUserIDsButton = additionalConfig.optBoolean("addShowUserIDsButton", false);
        if (addShowUserIDsButton){
            this.addShowUserIDsButton();
        }
    }

    private void addShowUserIDsButton() {
        // View creation and attaching must happen on the UI thread, and the constructor may run
        // elsewhere, so all of it is posted.
        mActivity.runOnUiThread(() -> {
            //Make show user ID button
            mShowUserIDsButton = new Button(mActivity);
            mShowUserIDsButton.setText("Show IDs");

            //Calc sizes and positions
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int screenHeight = displayMetrics.heightPixels;
            mScreenWidth = displayMetrics.widthPixels;

            //Add button to layout
            ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The button is half the screen wide and an eighth of it tall. For example, at
            // 1080x1920 that gives 540x240 px.
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(mScreenWidth / 2, screenHeight / 8);
            // The left margin of half the width puts the button in the right half. The top margin
            // of 3/8 of the height gives 720 px at 1920 px, so the button spans 720 to 960, ending
            // at mid-screen.
            buttonParams.setMargins(mScreenWidth / 2, screenHeight * 3 / 8, 0, 0);
            mShowUserIDsButton.setLayoutParams(buttonParams);
            // At 0.2 alpha the button stays nearly see-through over the app but can still be
            // clicked.
            mShowUserIDsButton.setAlpha(0.2f);
            mShowUserIDsButton.setOnClickListener(view -> showUserIDs());
            // The full-size RelativeLayout is added over the content root so the margins are
            // measured from the content's top-left corner.
            rootView.addView(relativeLayout);
            relativeLayout.addView(mShowUserIDsButton);

        });
    }

    private View generateLine(String title, String subtitle){
        //Create line
        LinearLayout line = new LinearLayout(mActivity);
        ViewGroup.LayoutParams lineLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This overrides the MATCH_PARENT set on the line before, so each row is 70% of the screen
        // width, for example 756 px at 1080 px.
        lineLayoutParams.width = (int)(mScreenWidth * 0.7f);
        line.setLayoutParams(lineLayoutParams);
        line.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        line.setOrientation(LinearLayout.VERTICAL);
        line.setBackgroundColor(Color.WHITE);
        line.setPadding(20, 10, 20, 10);

        line.addView(generateText(title, true));
        TextView subtitle_text_view = (TextView) generateText(subtitle, false);
        // Tapping the value copies it to the clipboard
        subtitle_text_view.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Activity.CLIPBOARD_SERVICE);
            // The title is used as the clip label and the subtitle, the identifier itself, as the
            // copied text.
            ClipData clip = ClipData.newPlainText(title, subtitle);
            clipboard.setPrimaryClip(clip);
        });
        line.addView(subtitle_text_view);

        return line;
    }

    private TextView generateText(String text, boolean big){
        TextView textView = new TextView(mActivity);
        // The big flag picks both the style and the right margin: a title is black, 16sp, with a
        // 20 px right margin, and a value is gray, 14sp, with no margin.
        textView.setTextColor(big ? Color.BLACK : Color.GRAY);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, big ? 16 : 14);
        textView.setText(text);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLayoutParams.setMargins(0, 0, big ? 20 : 0, 0);
        textView.setLayoutParams(textLayoutParams);

        return textView;
    }

    private void showUserIDs() {
        mActivity.runOnUiThread(() -> {
            //Build popup with the IDs
            ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // A new popup is built on every tap; the Close button dismisses only the popup
            // instance it was built with.
            PopupWindow popupWindow = new PopupWindow(mActivity);

            LinearLayout popupLayout = new LinearLayout(mActivity);
            popupLayout.setBackgroundColor(Color.RED);
            popupLayout.setOrientation(LinearLayout.VERTICAL);
            Button closeButton = new Button(mActivity);
            closeButton.setText("Close");
            closeButton.setOnClickListener(v -> popupWindow.dismiss());
            popupLayout.addView(closeButton);

            AppsFlyer appsFlyerService = mServiceMap.getService(AppsFlyer.class);
            if (appsFlyerService != null) {
                // When getMmpType returns "1", the row is labelled "Adjust ID"; any other value,
                // null included, gives "Appsflyer ID". The ID itself comes from getAppsflyerId in
                // both cases.
                popupLayout.addView(generateLine(Objects.equals(appsFlyerService.getMmpType(), "1") ? "Adjust ID" : "Appsflyer ID", appsFlyerService.getAppsflyerId()));
            }

            Analytics analyticsService = mServiceMap.getService(Analytics.class);
            if (analyticsService != null) {
                popupLayout.addView(generateLine("Firebase ID", analyticsService.getFirebaseInstanceId()));
            }

            // The TTID comes from the service registered under PrivacySettings, cast to
            // TTIDProvider. Both lookups therefore return the same object, and the TTID and
            // Advertising ID rows appear together or not at all.
            TTIDProvider ttIDProviderService = (TTIDProvider) mServiceMap.getService(PrivacySettings.class);
            PrivacySettings privacySettingsService = mServiceMap.getService(PrivacySettings.class);
            if (ttIDProviderService != null && privacySettingsService != null) {
                popupLayout.addView(generateLine("TTID", ttIDProviderService.getTTID()));
                popupLayout.addView(generateLine("Advertising ID", privacySettingsService.getAdvertisingId()));
            }

            popupWindow.setContentView(popupLayout);
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        });
    }
}
