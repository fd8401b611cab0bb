/*
 * Stand-in for the vendor channel-reader library (not served by any registry): the result of one
 * channel read. Written from its callers in com.vivo.unionsdk.channel.
 */
package com.vivounion.ic.channelunit.item;

public class ChannalInfo {
    private final String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    /** True when a channel was found. */
    public boolean isRight() {
        return mException == null && channel != null && !channel.isEmpty();
    }

    public String getChannel() {
        return channel;
    }
}
