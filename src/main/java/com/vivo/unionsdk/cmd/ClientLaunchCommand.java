/*
 * Command code 11; a null argument is sent as the text "null" because of String.valueOf.
 */
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super(11);
    }

    public void setParams(String channelInfo, String pkgVersion) {
        params.put("channelInfo", String.valueOf(channelInfo));
        params.put("pkgVersion", String.valueOf(pkgVersion));
    }
}
