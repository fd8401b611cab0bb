package com.vivo.unionsdk.client;

import com.vivo.unionsdk.core.CookieSyncListener;
import com.vivo.unionsdk.utils.ThreadUtils;

/** Web sign-in, second step: once the cookies are in place, opens the sign-in page on the UI thread. */
class LoginStep implements CookieSyncListener {
    final LoginTask loginTask;

    LoginStep(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        ThreadUtils.runOnUiThread(new LoginResultTask(this));
    }
}
