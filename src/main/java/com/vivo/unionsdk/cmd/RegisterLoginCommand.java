/*
 * A command carrying four strings. String.valueOf turns any null among them into the text "null",
 * so all four keys are always present, even when a value was missing.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(22);
    }

    public void setCommandParams(String appKey, String token, String extKey, String extValue) {
        params.put("appKey", String.valueOf(appKey));
        params.put("token", String.valueOf(token));
        params.put("extKey", String.valueOf(extKey));
        params.put("extValue", String.valueOf(extValue));
    }
}
