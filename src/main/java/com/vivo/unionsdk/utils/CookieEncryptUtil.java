/*
 * Stores each account's cookie string in a private preferences file under the account name,
 * encrypted with AES-GCM, and remembers the most recent account under a separate key. The key is
 * rebuilt on each call from the package name and the device's ANDROID_ID, so a value written under
 * another package or device id fails the GCM check and decrypt returns null. encrypt and decrypt
 * share one stored layout: Base64 of a 12-byte IV followed by the ciphertext and its 16-byte tag.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Keeps each account's web cookies encrypted (AES-GCM, key bound to the app and device). */
public class CookieEncryptUtil {
    private static final String PREFS_NAME = "unionsdk_cookies";
    private static final String KEY_LAST_ACCOUNT = "lastAccount";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SHA-256 of package name plus ANDROID_ID, cut to its first 16 bytes, gives an AES-128 key
     * that stays the same while neither input changes.
     */
    private static SecretKeySpec key(Context context) throws Exception {
        String seed = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookie) {
        try {
            // A fresh random IV for each write, since GCM must not reuse an IV under one key;
            // decrypt reads it back from the first 12 bytes.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] body = cipher.doFinal(cookie.getBytes(StandardCharsets.UTF_8));
            // Layout is IV then ciphertext with tag: a 20-byte cookie gives 12 + 20 + 16 = 48
            // bytes, or 64 Base64 characters.
            byte[] all = new byte[iv.length + body.length];
            System.arraycopy(iv, 0, all, 0, iv.length);
            System.arraycopy(body, 0, all, iv.length, body.length);
            // commit writes synchronously and its result becomes the return value; a null cookie
            // throws at getBytes and ends as false.
            return prefs(context).edit().putString(account, Base64.encodeToString(all, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    /** The account's cookies, or null when none are kept or they cannot be read. */
    public static String decrypt(Context context, String account) {
        String stored = prefs(context).getString(account, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] all = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV and the rest is ciphertext plus tag, so a changed key
            // or altered data fails in doFinal and returns null.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, all, 0, 12));
            return new String(cipher.doFinal(all, 12, all.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt failed", e);
            return null;
        }
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST_ACCOUNT, null);
    }

    public static void updateLastAccount(Context context, String account) {
        // apply writes in the background, unlike encrypt's commit, so no failure is reported.
        prefs(context).edit().putString(KEY_LAST_ACCOUNT, account).apply();
    }
}
