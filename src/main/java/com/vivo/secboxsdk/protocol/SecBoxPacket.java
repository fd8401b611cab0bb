/*
 * Parses one packet in the layout PacketCodec writes: it checks the total length and the section
 * count, then reads the key token and six byte sections in order. The header is set last, so a
 * non-null header means every section was read.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A received packet (layout in PacketCodec). A packet that does not parse has no header and no body.
 */
public class SecBoxPacket {
    private CryptoHeader header;
    private byte[] nonce;
    private byte[] salt;
    private byte[] iv;
    private byte[] mac;
    private byte[] sign;
    private byte[] body;

    public SecBoxPacket(byte[] data) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // The first int must equal the array length; a packet whose token and sections are all
            // empty is 12 + 7 × 4 = 40 bytes.
            if (buffer.getInt() != data.length) {
                return;
            }
            int keyVersion = buffer.getShort();
            int encryptType = buffer.getShort();
            if (buffer.getShort() != PacketCodec.SECTIONS) {
                return;
            }
            // Skips the status short at offset 10 without checking it.
            buffer.getShort();
            String keyToken = new String(readSection(buffer), StandardCharsets.UTF_8);
            nonce = readSection(buffer);
            salt = readSection(buffer);
            iv = readSection(buffer);
            mac = readSection(buffer);
            sign = readSection(buffer);
            body = readSection(buffer);
            header = new CryptoHeader(keyToken, keyVersion, encryptType);
        } catch (BufferUnderflowException | IllegalArgumentException | NegativeArraySizeException e) {
            header = null;
            body = null;
        }
    }

    private static byte[] readSection(ByteBuffer buffer) {
        byte[] section = new byte[buffer.getInt()];
        buffer.get(section);
        return section;
    }

    public CryptoHeader getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getSalt() {
        return salt;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getMac() {
        return mac;
    }

    public byte[] getSign() {
        return sign;
    }
}
