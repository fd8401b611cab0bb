/*
 * A SafetyTask that finishes a login step: it has the account manager open a web page in the login
 * activity with mode 0, then reports one event with a single value for that same activity.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.core.VivoAccountManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

class LoginResultTask extends SafetyTask
{
    /**
     * The login step whose loginTask supplies the activity that both the web page and the report
     * use.
     */
    final LoginStep step;
    
    
    
    public LoginResultTask(LoginStep step)
    {
        super();
        this.step = step;
    }



    @Override
    public void doTask()
    {
        VivoAccountManager.getInstance().openWebUrl(step.loginTask.activity, HexDecryptUtils.decrypt(new byte[]{}, 88), 0);

        Activity activity = step.loginTask.activity;
        String[] values = new String[] { HexDecryptUtils.decrypt(new byte[]{}, 203) };
        PayReporter.reportWithParams(activity, Base64DecryptUtils.decrypt(new byte[]{}, 177), values);
    }
    
}
