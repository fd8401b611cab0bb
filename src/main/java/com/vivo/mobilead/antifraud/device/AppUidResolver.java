/*
 * Finds an app uid by running a shell command and parsing a number from its output, falling back
 * to the application's own uid, then turns that uid into a formatted string. The format depends on
 * the platform level: newer releases apply a format pattern to the uid offset from 10000, while
 * older ones first try a reflective lookup. reportUid hands the formatted uid to a callback only
 * after a second command produces usable output. Every step swallows exceptions, so a failure
 * shows up as null or an early return, never as a thrown error.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.identity.AntifraudCallback;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class AppUidResolver {

    private static String resolveUid() {
        // uid stays 0 unless a number is parsed, and 0 is treated below as not found.
        int uid = 0;
        try {
            String data = execCommand(HexDecryptUtils.decrypt(new byte[]{9, 104, 28, 60, 19, 99, 17, 126, 29, 50, 65, 36, 72, 46, 1, 98, 5, 119, 24, 109, 29}, 106));
            if (!TextUtils.isEmpty(data)) {
                int firstIndex = data.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 208));
                int secondIndex = data.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 80));
                if (firstIndex >= 0) {
                    // Takes the text from four characters past the first marker's last occurrence
                    // up to the second marker's last occurrence, or to the end; if that end lies
                    // before the start, substring throws and the catch leaves uid at 0.
                    String uidString = data.substring(firstIndex + 4, secondIndex > 0 ? secondIndex : data.length())
                            .replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 255), "");
                    if (isNumeric(uidString)) {
                        // A digit run too long for an int makes valueOf throw, which also leaves
                        // uid at 0 and leads to the fallback.
                        uid = Integer.valueOf(uidString);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        // 命令输出无法解析时退回到应用自身的 uid
        if (uid == 0) {
            try {
                Context context = AppContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception ignore) {
            }
        }
        // A null result tells callers that no uid could be found.
        return uid != 0 ? formatUid(uid) : null;
    }

    private static String formatUid(int uid) {
        // API level 28 and above skip reflection; subtracting 10000, the first application uid,
        // turns uid 10123 into 123 before formatting.
        if (Build.VERSION.SDK_INT > 27) {
            return String.format(Locale.CHINA, HexDecryptUtils.decrypt(new byte[]{}, 208), uid - 10000);
        }
        try {
            Class<?> activityManagerClz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 221));
            Field defaultF = activityManagerClz.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 168));
            if (!defaultF.isAccessible()) {
                defaultF.setAccessible(true);
            }
            // The field is read as a static one, so get takes null as the receiver.
            Object defaultSingleton = defaultF.get(null);
            if (defaultSingleton != null) {
                Class<?> clz = defaultSingleton.getClass();
                Method m = clz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 113), int.class);
                if (m != null) {
                    if (!m.isAccessible()) {
                        m.setAccessible(true);
                    }
                    Object apppInfoObj = m.invoke(defaultSingleton, uid);
                    if (apppInfoObj != null) {
                        Class<?> pClz = apppInfoObj.getClass();
                        Field field = pClz.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 47));
                        if (!field.isAccessible()) {
                            field.setAccessible(true);
                        }
                        return (String) field.get(apppInfoObj);
                    }
                }
            }
            // Reached when the singleton or the returned object is null; unlike a thrown
            // exception, this path gives null instead of the formatted fallback.
            return null;
        } catch (Exception ignore) {
        }
        // Any reflective failure ends here with the same uid offset as the newer-platform branch,
        // though with a separately decoded pattern.
        return String.format(Locale.CHINA, Base64DecryptUtils.decrypt(new byte[]{}, 41), uid - 10000);
    }

    private static String readStream(BufferedInputStream bis) {
        int BUF_SIZE = 512;
        byte[] data = new byte[BUF_SIZE];
        int bytesRead = 0;
        StringBuilder sb = new StringBuilder();
        try {
            do {
                // Reading stops once a read returns fewer than 512 bytes or hits end of stream;
                // each chunk is decoded with the platform default charset.
                bytesRead = bis.read(data);
                if (bytesRead > 0) {
                    sb.append(new String(data, 0, bytesRead));
                }
            } while (bytesRead >= BUF_SIZE);
        } catch (Exception ignore) {
        }
        return sb.toString();
    }

    private static String execCommand(String cmd) {
        String result = null;
        Process process = null;
        BufferedInputStream bis = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            bis = new BufferedInputStream(process.getInputStream());
            // The process is awaited before its buffered output is read.
            process.waitFor();
            String a = readStream(bis);
            result = a;
        } catch (Exception e2) {
        } finally {
            // Closing the stream and destroying the process run whether or not the command
            // succeeded; result stays null on any failure.
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException ignore) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * 上报UID信息
     */
    public static void reportUid(AntifraudCallback callback) {
        try {
            String uid = resolveUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // This command's output is only a gate: it must be non-empty and split into at least
            // one part, and none of it reaches the callback.
            String output = execCommand(Base64DecryptUtils.decrypt(new byte[]{}, 7));
            if (TextUtils.isEmpty(output)) {
                return;
            }
            String[] parts = output.split(Base64DecryptUtils.decrypt(new byte[]{}, 147));
            if (parts.length <= 0) {
                return;
            }
            // A null callback throws here and is swallowed by the catch.
            callback.onUidResolved(uid);
        } catch (Exception e) {
        }
    }

    private static void reportUidFallback(AntifraudCallback callback) {
        try {
            String uidString = AppUidResolver.resolveUid();
            if (TextUtils.isEmpty(uidString)) {
                return;
            }
            // Same gating as reportUid, with its own command and separator.
            String result = execCommand(Base64DecryptUtils.decrypt(new byte[]{}, 174));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String[] resultArray = result.split(HexDecryptUtils.decrypt(new byte[]{}, 235));
            if (resultArray.length <= 0) {
                return;
            }
            callback.onUidResolved(uidString);
        } catch (Exception e) {
        }
    }

    /**
     * True only for a non-empty string made entirely of digits; null and empty both give false.
     */
    private static boolean isNumeric(String value) {
        if (value != null && value.length() != 0) {
            int i = 0;
            while (i < value.length()) {
                if (!Character.isDigit(value.charAt(i))) {
                    return false;
                }
                i++;
            }
            return true;
        }
        return false;
    }

}
