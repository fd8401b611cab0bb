/*
 * Submits the order to the plugin and routes its reported outcome. The app id, order number,
 * amount and signature are copied from the PayActivityContext into a PayParams map. That map goes
 * to UnionSdkController.bindPlugin together with a PayResultListener and the host package name.
 * The listener decides what follows: code 0 continues the chain, -500 hands payment to the client
 * app, and any other code goes to the pay callback's verifyFailed.
 */
package com.vivo.sdkplugin.flow;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.PayActivityContext;
import com.vivo.sdkplugin.params.PayParams;
import com.vivo.sdkplugin.pay.PayResultListener;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.UnionSdkController;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SubmitOrderStep implements PayStep {

    @Override
    public void process(final PayStep.PayContext context) {
        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 51));
        // This is final so the anonymous listener can use it. proceed is only called inside the
        // listener, so the chain advances when bindPlugin reports a result, not when process
        // returns.
        final PayActivityContext payActivityContext = (PayActivityContext) context;
        String pkgName = payActivityContext.getActivity().getPackageName();
        PayParams payParams = new PayParams();
        HashMap<String, String> params = new HashMap<String, String>();
        String appId = payActivityContext.getAppId();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 161), appId);
        String orderNo = payActivityContext.getOrderNo();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 24), orderNo);
        String amount = payActivityContext.getAmount();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), amount);
        String signature = payActivityContext.getSignature();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 132), signature);
        payParams.setParams(params);
        UnionSdkController.getInstance().bindPlugin(payParams, new PayResultListener() {
            @Override
            public void onResult(int resultCode) {
                if (resultCode == 0) {
                    payActivityContext.proceed();
                } else if (resultCode == -500) {
                    // Hand the request over to the client app
                    Activity act = payActivityContext.getActivity();
                    // Builds a jump request of the same shape as JumpToClientStep.jumpToClient:
                    // type 1002 plus one fixed entry, appended to a base URL. This local map
                    // shadows the outer params map sent to bindPlugin.
                    HashMap<String, String> params = new HashMap<String, String>();
                    String jumpType = String.valueOf(1002);
                    params.put(HexDecryptUtils.decrypt(new byte[]{}, 17), jumpType);
                    params.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 57));
                    JumpUtils.jumpToClientActivity(act,
                            UrlHelpers.appendParams(Base64DecryptUtils.decrypt(new byte[]{}, 204), params), act.getPackageName(), params);
                } else {
                    // The code is passed through unchanged, so a result of -1 reaches
                    // verifyFailed(-1), and the chain stops here.
                    int extResultCode = resultCode;
                    payActivityContext.getPayCallback().verifyFailed(extResultCode);
                }
            }

        }, pkgName);
    }
}
