/*
 * Computes upper-case hex digests of files and byte arrays, and splits the text of this class's
 * class loader into path pieces. fileDigest streams a file in 20480-byte chunks into a
 * MessageDigest, while digest hashes a whole array in one update. Both pass the raw digest bytes
 * through toHex and answer failures by logging through SecLog and returning an empty string. The
 * algorithm names, markers and log texts all come from decrypt calls.
 */
package com.vivo.secboxsdk.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    /**
     * Returns null when there is no class loader or its toString text lacks the marker. Otherwise
     * it keeps the text from the marker onward, drops every literal match of one string, removes
     * all regex matches of a second, and splits the rest on a third (also a regex).
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderPaths = classLoader.toString();
        int indexOf = classLoaderPaths.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 167));
        return indexOf != -1 ? classLoaderPaths.substring(indexOf).replace(HexDecryptUtils.decrypt(new byte[]{}, 142), "").replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 42), "").split(HexDecryptUtils.decrypt(new byte[]{}, 240)) : null;
    }

    /**
     * Masking with 255 maps negative bytes to 0..255, so -1 gives "ff" instead of a sign-extended
     * value. One-digit results such as 10 ("a") get a prefix first so that each byte has its own
     * slot. The result is upper-cased at the end, so -1 ends up as "FF".
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            String toHexString = Integer.toHexString(b & 255);
            if (toHexString.length() == 1) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 173));
            }
            sb.append(toHexString);
        }
        return sb.toString().toUpperCase();
    }

    public static String fileDigest(File file) {
        // Missing paths and directories return the same empty string as a read failure, so callers
        // cannot tell the two cases apart.
        if (!file.isFile()) {
            return "";
        }
        byte[] bArr = new byte[20480];
        FileInputStream fileInputStream = null;
        MessageDigest messageDigest;
        try {
            try {
                messageDigest = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 156));
                fileInputStream = new FileInputStream(file);
                while (true) {
                    // read returns the count actually filled, and only that many bytes go to
                    // update. A short last chunk therefore never brings in stale bytes from the
                    // previous pass.
                    int read = fileInputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    messageDigest.update(bArr, 0, read);
                }
            } catch (Exception exception) {
                String tag = Base64DecryptUtils.decrypt(new byte[]{}, 235);
                StringBuilder stringBuilder2 = new StringBuilder();
                stringBuilder2.append(Base64DecryptUtils.decrypt(new byte[]{}, 147));
                stringBuilder2.append(exception.getMessage());
                SecLog.error(tag, stringBuilder2.toString(), exception);
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e22) {
                        StringBuilder stringBuilder3 = new StringBuilder();
                        stringBuilder3.append(HexDecryptUtils.decrypt(new byte[]{}, 64));
                        stringBuilder3.append(e22.getMessage());
                        SecLog.error(HexDecryptUtils.decrypt(new byte[]{}, 97), stringBuilder3.toString(), e22);
                    }
                }
                return "";
            }
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e222) {
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(Base64DecryptUtils.decrypt(new byte[]{}, 19));
                    stringBuilder4.append(e222.getMessage());
                    SecLog.error(HexDecryptUtils.decrypt(new byte[]{}, 51), stringBuilder4.toString(), e222);
                }
            }
            throw th;
        }
        // This is reached only after the loop ends at end of file, so the stream is open here. A
        // close failure is logged and the digest is still returned.
        try {
            fileInputStream.close();
        } catch (IOException e2) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 232));
            stringBuilder.append(e2.getMessage());
            SecLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 28), stringBuilder.toString(), e2);
        }
        return toHex(messageDigest.digest());
    }

    /**
     * A null array fails inside update and is caught by the generic handler, so the result is "".
     */
    public static String digest(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 127));
            instance.update(bArr);
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 215));
            stringBuilder.append(e.getMessage());
            SecLog.error(HexDecryptUtils.decrypt(new byte[]{}, 143), stringBuilder.toString(), e);
            return "";
        } catch (Exception e2) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(HexDecryptUtils.decrypt(new byte[]{}, 12));
            stringBuilder2.append(e2.getMessage());
            SecLog.error(Base64DecryptUtils.decrypt(new byte[]{}, 159), stringBuilder2.toString(), e2);
            return "";
        }
    }

    /**
     * Null and zero-length strings count alike as empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }
}
