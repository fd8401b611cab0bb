/*
 * Stand-in for the vendor channel-reader library (not served by any registry): tells which scheme
 * holds the APK's channel and reads it.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReaderUtil {
    /** 2 when the signing block holds a channel, 1 otherwise (ZIP comment scheme). */
    public static int getMode(File apk, String packageName) {
        try {
            return V2ChannelReader.findValue(apk, V2ChannelReader.CHANNEL_ID) != null ? 2 : 1;
        } catch (Exception e) {
            return 1;
        }
    }

    public static ChannalInfo readChannel(File apk, String packageName) {
        return getMode(apk, packageName) == 2 ? V2ChannelReader.readChannl(apk, packageName)
                : V1ChannelReader.readChannel(apk, packageName);
    }
}
