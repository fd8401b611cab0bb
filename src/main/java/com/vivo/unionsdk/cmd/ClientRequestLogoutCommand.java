/*
 * A command with one parameter: the logout reason, stored as decimal text under "reason", so 3
 * becomes "3".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(14);
    }

    public void setCommandParams(int reason) {
        params.put("reason", String.valueOf(reason));
    }
}
