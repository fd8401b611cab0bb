/*
 * A single, eagerly created instance maps each page to a fixed settings key and routes it through
 * openUrl. openUrl does nothing when the address is null or empty; otherwise it fires an
 * ACTION_VIEW intent from the app context that AppContext holds.
 */
package com.app.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.context.AppContext;
import app.preload.model.SplitConfig;

/** Opens the user agreement, privacy policy and more-games pages whose addresses the game's settings hold. */
public class PolicyManager {
    private static final PolicyManager INSTANCE = new PolicyManager();

    public static PolicyManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looks up any key in SplitConfig.title(); the three openers each pass their own fixed key.
     */
    public String getConfigVigameValue(String key) {
        return SplitConfig.title().getString(key);
    }

    public void openUserAgreement() {
        openUrl(getConfigVigameValue("user_agreement_url"));
    }

    public void openPrivacyPolicy() {
        openUrl(getConfigVigameValue("privacy_policy_url"));
    }

    public void openMoreGame() {
        openUrl(getConfigVigameValue("more_game_url"));
    }

    private void openUrl(String url) {
        // TextUtils.isEmpty is true for both null and "", so an unset key opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs this flag; without it startActivity throws. If no installed app handles the
        // address, startActivity throws ActivityNotFoundException back to the caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
