/*
 * Handles the callback registered under command code 50203. It turns the callback's parameters
 * into a VivoPayInfo and hands it to UnionSdkController.onPluginPay. buildPayInfo first reads one
 * gating parameter and fills the builder only when that parameter equals a fixed value. Otherwise
 * it returns null, and doExec forwards that null as well.
 */
package com.vivo.sdkplugin.pay;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback2 extends Callback {

    public PayCallback2() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean result) {
        VivoPayInfo vivoPayInfo = buildPayInfo();
        // The result flag is not consulted here; onPluginPay is called on every execution, with
        // null when the gate fails.
        UnionSdkController.getInstance().onPluginPay(vivoPayInfo);
    }

    private VivoPayInfo buildPayInfo() {
        VivoPayInfo ret = null;
        String param = getParam(Base64DecryptUtils.decrypt(new byte[]{}, 147));
        String message = HexDecryptUtils.decrypt(new byte[]{}, 172) + param;
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 121), message);
        // TextUtils.equals is null-safe, so a missing gating parameter yields a null result rather
        // than an exception.
        if (TextUtils.equals(param, HexDecryptUtils.decrypt(new byte[]{}, 183))) {
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(HexDecryptUtils.decrypt(new byte[]{}, 32)));
            builder.setCpOrderNo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 53)));
            builder.setProductName(getParam(HexDecryptUtils.decrypt(new byte[]{}, 188)));
            builder.setProductDesc(getParam(HexDecryptUtils.decrypt(new byte[]{}, 98)));
            builder.setOrderAmount(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 111)));
            builder.setVivoSignature(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 101)));
            builder.setExtUid(getParam(HexDecryptUtils.decrypt(new byte[]{}, 74)));
            builder.setNotifyUrl(getParam(HexDecryptUtils.decrypt(new byte[]{}, 217)));
            builder.setExpireTime(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 142)));
            // Two ext entries are added: the first has a fixed value, and the second takes its
            // value from the callback parameters.
            builder.appendExtParams(HexDecryptUtils.decrypt(new byte[]{}, 88), Base64DecryptUtils.decrypt(new byte[]{}, 47));
            String extValue = getParam(HexDecryptUtils.decrypt(new byte[]{}, 138));
            builder.appendExtParams(HexDecryptUtils.decrypt(new byte[]{}, 113), extValue);
            builder.setExtInfo(getParam(Base64DecryptUtils.decrypt(new byte[]{}, 130)));
            ret = builder.build();
        }
        return ret;
    }
}
