/*
 * A command carrying the channel info text under "channelInfo"; a null value is stored as "null".
 */
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super(27);
    }

    public void setParams(String channelInfo) {
        params.put("channelInfo", String.valueOf(channelInfo));
    }
}
