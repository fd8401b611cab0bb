// Stand-in for the vendor secbox JNI library (libsecbox, missing from the project): the same calls done in
// Java with javax.crypto. AES is AES/CBC/PKCS5Padding; rsaEncrypt wraps the key with an RSA key pair made
// in this process (the server's public key is not available).
package com.vivo.secboxsdk.jni;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecBoxNative {
    private static KeyPair rsaKeyPair;

    public static byte[] aesEncrypt(byte[] src, byte[] key, byte[] iv) {
        return aes(Cipher.ENCRYPT_MODE, src, key, iv);
    }

    public static byte[] aesDecrypt(byte[] src, byte[] key, byte[] iv) {
        return aes(Cipher.DECRYPT_MODE, src, key, iv);
    }

    public static synchronized byte[] rsaEncrypt(byte[] src) {
        try {
            if (rsaKeyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                rsaKeyPair = generator.generateKeyPair();
            }
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, rsaKeyPair.getPublic());
            return cipher.doFinal(src);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // Failures come out unchecked, as from the native library.
    private static byte[] aes(int mode, byte[] src, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(src);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
