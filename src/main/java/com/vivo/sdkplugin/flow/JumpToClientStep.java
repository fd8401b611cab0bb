/*
 * Decides whether payment continues in this process or is handed to a separate client app.
 * PluginAuthenticator.checkApkAbility2 is asked about one ability key. If the ability is
 * supported, the chain proceeds. Otherwise jumpToClient sends a jump request and the chain is not
 * continued from this step.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayActivityContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 跳转客户端处理支付。
 */
public class JumpToClientStep implements PayStep {

    @Override
    public void process(PayStep.PayContext context) {
        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 187));

        PluginAuthenticator instance = PluginAuthenticator.getInstance();
        boolean abilityResult = instance.checkApkAbility2(HexDecryptUtils.decrypt(new byte[]{}, 113));

        if (abilityResult) {
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 249), HexDecryptUtils.decrypt(new byte[]{}, 125));

            context.proceed();
        } else {
            LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 188));

            jumpToClient(context);
        }
    }

    /**
     * Builds a map with jump type 1002 and one fixed entry, and appends that same map to a base
     * URL with UrlHelpers.appendParams. The URL, the activity's own package name and the map are
     * then passed to JumpUtils.jumpToClientActivity. A null activity here would throw on
     * getPackageName.
     */
    private void jumpToClient(PayStep.PayContext context) {

        PayActivityContext payActivityContext = (PayActivityContext) context;
        Activity act = payActivityContext.getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        String jumpType = String.valueOf(1002);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 129), jumpType);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 244), HexDecryptUtils.decrypt(new byte[]{}, 26));
        JumpUtils.jumpToClientActivity(act,
                UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 161), params), act.getPackageName(), params);
    }
}
