/*
 * Checks that a payment request is complete before the step chain moves on. The app id, activity,
 * pay callback, order number, amount and signature are checked in that order, and the first one
 * that is missing picks the error text. If nothing is missing, the step calls proceed. Otherwise
 * it logs the message and reports an authentication failure with code 100.
 */
package com.vivo.sdkplugin.flow;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayActivityContext;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.utils.LOG;

/**
 * 订单参数校验。
 */
public class CheckOrderStep implements PayStep {

    @Override
    public void process(PayStep.PayContext context) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        String errorMsg = "";
        // The cast throws ClassCastException unless the chain passes a PayActivityContext, which
        // every getter below relies on.
        PayActivityContext payActivityContext = (PayActivityContext) context;
        if (TextUtils.isEmpty(payActivityContext.getAppId())) {
            errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 79);
        } else if (payActivityContext.getActivity() == null) {
            errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 237);
        } else if (payActivityContext.getPayCallback() == null) {
            errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 119);
        } else if (TextUtils.isEmpty(payActivityContext.getOrderNo())) {
            errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 209);
        } else if (TextUtils.isEmpty(payActivityContext.getAmount())) {
            errorMsg = HexDecryptUtils.decrypt(new byte[]{}, 57);
        } else if (TextUtils.isEmpty(payActivityContext.getSignature())) {
            errorMsg = Base64DecryptUtils.decrypt(new byte[]{}, 150);
        }

        // Only the first failing check is reported. A request missing both the app id and the
        // amount reports only the app id.
        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 13), HexDecryptUtils.decrypt(new byte[]{}, 205));
            context.proceed();
        } else {
            String message = HexDecryptUtils.decrypt(new byte[]{}, 169) + errorMsg;
            LOG.i(Base64DecryptUtils.decrypt(new byte[]{}, 31), message);
            // proceed is not called on this path, so no later step runs for an incomplete order.
            PluginAuthenticator.getInstance().onAuthenticFailed(100);
        }
    }
}
