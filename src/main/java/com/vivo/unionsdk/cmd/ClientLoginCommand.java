/*
 * Command code 12; isRestore goes as "true" or "false", and a null userId as "null".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(12);
    }

    public void setCommandParams(String userId, boolean isRestore) {
        params.put("userId", String.valueOf(userId));
        params.put("isRestore", String.valueOf(isRestore));
    }
}
