package com.vivo.secboxsdk.protocol;

/**
 * An encrypted body with its key fields; toBytes() writes it as a packet (layout in PacketCodec).
 * The iv is the nonce unless set apart.
 */
public class CryptoRequest {
    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] body;
    private final byte[] nonce;
    private final byte[] salt;
    private byte[] iv;
    private byte[] mac;
    private byte[] sign;

    public CryptoRequest(String keyToken, int keyVersion, int encryptType, byte[] body, byte[] nonce, byte[] salt) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.body = body;
        this.nonce = nonce;
        this.salt = salt;
        this.iv = nonce;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public void setMac(byte[] mac) {
        this.mac = mac;
    }

    public void setSign(byte[] sign) {
        this.sign = sign;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toBytes() {
        return PacketCodec.encode(keyVersion, encryptType, keyToken, nonce, salt, iv, mac, sign, body);
    }
}
