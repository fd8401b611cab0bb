package app.image;

import java.math.BigInteger;
import java.security.MessageDigest;

import app.constant.CharsetConstants;

public class Md5Helper {
    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes, or null for null.
     */
    public static String md5OfString(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(CharsetConstants.UTF8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }
}
