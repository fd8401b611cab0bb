/*
 * Encrypts request parameter values with AES in CBC mode under a 16-byte random key and returns
 * Base64 text without line breaks; callers make one key with generateKey and pass it to
 * encryptParams, which encrypts each value on its own.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encryption of request parameters: AES/CBC under a fresh key, Base64 text. */
public class CipherHelper {
    private static final CipherHelper INSTANCE = new CipherHelper();
    private final SecureRandom random = new SecureRandom();

    public static CipherHelper getInstance() {
        return INSTANCE;
    }

    public byte[] generateKey() {
        byte[] key = new byte[16];
        // 16 random bytes give an AES-128 key.
        random.nextBytes(key);
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> encrypted = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are encrypted as an empty string, so every key of the input appears in
            // the result; any cipher failure propagates to the caller.
            encrypted.put(entry.getKey(), encrypt(entry.getValue() == null ? "" : entry.getValue(), key));
        }
        return encrypted;
    }
}
