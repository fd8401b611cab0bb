package com.vivo.sdkplugin.params;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Submits a plug-in order (app id, order number, amount, signature) to the store app. */
public class PayParams extends BaseCommand {
    public PayParams() {
        super(50202);
    }

    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }
}
