package com.vivo.secboxsdk.protocol;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Packet layout: int total length, short key version, short encrypt type, short section count,
 * short status (offset 10), then length-prefixed sections: key token, nonce, salt, iv, mac, sign, body.
 */
public final class PacketCodec {
    public static final int STATUS_OK = 500;
    static final int SECTIONS = 7;

    private PacketCodec() {
    }

    /** The two status bytes (big-endian) as a number. */
    public static int parseStatus(byte[] status) {
        return ((status[0] & 0xff) << 8) | (status[1] & 0xff);
    }

    static byte[] encode(int keyVersion, int encryptType, String keyToken, byte[]... sections) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] token = keyToken == null ? new byte[0] : keyToken.getBytes(StandardCharsets.UTF_8);
        writeSection(out, token);
        for (byte[] section : sections) {
            writeSection(out, section == null ? new byte[0] : section);
        }
        byte[] body = out.toByteArray();
        return ByteBuffer.allocate(12 + body.length).putInt(12 + body.length).putShort((short) keyVersion)
                .putShort((short) encryptType).putShort((short) SECTIONS).putShort((short) STATUS_OK)
                .put(body).array();
    }

    private static void writeSection(ByteArrayOutputStream out, byte[] section) {
        out.write(ByteBuffer.allocate(4).putInt(section.length).array(), 0, 4);
        out.write(section, 0, section.length);
    }
}
