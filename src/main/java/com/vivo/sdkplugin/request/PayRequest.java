package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/** Asks the store app for the pay info of a confirmed plug-in pay; PayCallback2 takes the reply. */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super(50203);
    }

    public void setParams(Map<String, String> params) {
        this.params.putAll(params);
    }
}
