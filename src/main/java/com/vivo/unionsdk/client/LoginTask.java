package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.core.AccountCookieManager;
import com.vivo.unionsdk.utils.SafetyTask;

/** Web sign-in, first step (worker thread): puts the saved account cookies back, then opens the page. */
class LoginTask extends SafetyTask {
    final SdkProviderImpl client;
    final Activity activity;

    LoginTask(SdkProviderImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void doTask() {
        AccountCookieManager.getInstance(activity).syncCookies(new LoginStep(this));
    }
}
