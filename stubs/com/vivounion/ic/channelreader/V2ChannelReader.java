/*
 * Stand-in for the vendor channel-reader library (not served by any registry): reads a channel
 * stored as an ID-value pair (ID CHANNEL_ID, UTF-8 value) in the APK Signing Block, the scheme for
 * v2-signed packages, where the ZIP comment is covered by the signature.
 */
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class V2ChannelReader {
    public static final int CHANNEL_ID = 0x76636831;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    public static ChannalInfo readChannl(File apk, String packageName) {
        try {
            byte[] value = findValue(apk, CHANNEL_ID);
            return new ChannalInfo(value == null ? null : new String(value, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }

    /** The value stored under the ID in the signing block, or null when there is none. */
    static byte[] findValue(File apk, int id) throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(apk, "r")) {
            long cdOffset = centralDirectoryOffset(raf);
            if (cdOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(raf, cdOffset - 24, 24);
            if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
                return null;
            }
            long blockSize = footer.getLong(0);
            long pairsStart = cdOffset - blockSize;
            ByteBuffer pairs = read(raf, pairsStart, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (pairId == id) {
                    return value;
                }
            }
            return null;
        }
    }

    private static long centralDirectoryOffset(RandomAccessFile raf) throws Exception {
        long length = raf.length();
        int scan = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(raf, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile raf, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        raf.seek(offset);
        raf.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
