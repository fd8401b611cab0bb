/*
 * Static helpers shared by the anti-fraud code: quiet closing, hex and MD5 digests, Base64 text, a
 * reflective JSON dump of an object's fields, reading a file as UTF-8 and a permission check. They
 * keep no state of their own; the permission check reads AppContextHolder.context at each call.
 */
package com.vivo.mobilead.antifraud.logging;

import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.json.JSONObject;

public class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // Any exception from close is swallowed, so use this only on cleanup paths where a
            // close failure changes nothing.
            closeable.close();
        } catch (Exception e) {
        }
    }

    public static String bytesToHex(byte[] bytes) throws IOException {
        return toHex(bytes);
    }

    // MD5 of the text, as hex; "" if it cannot be made.
    public static String hashToHex(String text) {
        try {
            // A null text throws NullPointerException inside the try, so it also yields "".
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String encodeToString(byte[] bytes) throws IOException {
        // NO_WRAP keeps the output on one line with no trailing newline.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    // The SDK's report key is not in the project: the body is only Base64-encoded.
    public static String encrypt(byte[] bytes) throws IOException {
        return encodeToString(bytes);
    }

    // The object's own fields, by name.
    public static JSONObject serialize(Object data) throws Exception {
        JSONObject json = new JSONObject();
        // Only fields declared on the object's own class are included; inherited fields are left
        // out, and primitives are boxed by field.get.
        for (Field field : data.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                json.put(field.getName(), field.get(data));
            }
        }
        return json;
    }

    public static String readFileToString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    // Whether the app holds the permission.
    public static boolean isEnabled(String permission) {
        // With no context this is false; otherwise it passes if either the calling process or this
        // app holds the permission.
        return AppContextHolder.context != null
                && AppContextHolder.context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two lowercase digits, high nibble first; masking with 0xf drops the
            // sign bits of a negative byte, e.g. (byte) 0xAB: (-85 >> 4) & 0xf = 10 gives 'a', -85
            // & 0xf = 11 gives 'b'.
            builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }
}
