/*
 * Computes a message digest of a string with an algorithm whose name is decoded at run time, then
 * writes each digest byte as two hex characters and returns the text in lower case.
 */
package com.vivo.mobilead.network;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex digest helper.
 */
public class HashUtils {
    /**
     * Hex-encoded message digest helper.
     *
     * @param src source text
     * @return lower-case hex representation of the digest
     * @throws NoSuchAlgorithmException when the algorithm is unavailable
     */
    public static final String hexDigest(String src) throws NoSuchAlgorithmException {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'}; //用来将字节转换成 16 进制表示的字符
        try {
            // getBytes uses the platform default charset, so the same text can give different
            // bytes, and a different digest, under another default.
            byte[] strTemp = src.getBytes();
            MessageDigest algorithm = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{(byte) 0xA9, (byte) 0xED, (byte) 0xD8}, 228));
            algorithm.update(strTemp);
            byte[] digestBytes = algorithm.digest();
            int len = digestBytes.length;
            char[] out = new char[len * 2];
            int idx = 0;
            for (byte b : digestBytes) {
                // Each byte gives its high nibble and then its low nibble; the unsigned shift and
                // the 0x0f mask keep the table index within 0..15 even for negative bytes. For
                // example, byte 0xAB (-85 as an int) gives index 10 ('A') and then index 11 ('B').
                int currentByte = b >>> 4 & 0x0f;
                out[idx++] = hexDigits[currentByte];
                currentByte = 0x0f & b;
                out[idx++] = hexDigits[currentByte];
            }
            String digestHex = new String(out);
            // The lookup table holds upper-case letters, so the text is lowered here; the byte
            // 0xAB ends up as "ab".
            return digestHex.toLowerCase();
        } catch (Exception exception) {
            throw exception;
        }
    }
}
