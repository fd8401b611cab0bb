package com.vivo.sdkplugin;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.sdkplugin.flow.CheckOrderStep;
import com.vivo.sdkplugin.flow.JumpToClientStep;
import com.vivo.sdkplugin.flow.PayStep;
import com.vivo.sdkplugin.flow.SubmitOrderStep;
import com.vivo.unionsdk.core.PluginAuthenticator;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plug-in pay authentication: runs the pay steps in turn (check the order, make sure the store
 * app can take it, submit it); when the last step proceeds, the authentication succeeds. The app id
 * is the client id the SDK was started with; the order (number, amount, signature) comes in the
 * extra parameter as JSON.
 */
public class PayActivityContext implements PayStep.PayContext {
    private final PayStep[] steps = {new CheckOrderStep(), new JumpToClientStep(), new SubmitOrderStep()};
    private int nextStep = 0;
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String clientId;
    private JSONObject order;

    private PayActivityContext(AuthenticCallback callback, Activity activity, String extra, String clientId, String token, String secToken) {
        this.callback = callback;
        this.activity = activity;
        this.clientId = clientId;
        try {
            this.order = TextUtils.isEmpty(extra) ? new JSONObject() : new JSONObject(extra);
        } catch (JSONException e) {
            this.order = new JSONObject();
        }
    }

    public static PayActivityContext create(AuthenticCallback callback, Activity activity, String extra, String clientId, String token, String secToken) {
        return new PayActivityContext(callback, activity, extra, clientId, token, secToken);
    }

    public void start() {
        nextStep = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (nextStep < steps.length) {
            steps[nextStep++].process(this);
        } else {
            PluginAuthenticator.getInstance().onVerifySuccess();
        }
    }

    public String getAppId() {
        return clientId;
    }

    public Activity getActivity() {
        return activity;
    }

    public AuthenticCallback getPayCallback() {
        return callback;
    }

    public String getOrderNo() {
        return order.optString("orderNo");
    }

    public String getAmount() {
        return order.optString("amount");
    }

    public String getSignature() {
        return order.optString("signature");
    }
}
