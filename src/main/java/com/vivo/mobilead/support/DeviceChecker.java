/*
 * Static, stateless checks that identify the device maker by comparing Build.MANUFACTURER,
 * Build.BRAND and in places Build.DISPLAY or a system property against strings decoded at call
 * time. getSystemProperty reads a property through reflection and turns any failure or null into
 * an empty string. Property-based checks therefore read a failed lookup as "property absent". Each
 * check stands alone and can be called in any order.
 */
package com.vivo.mobilead.support;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public final class DeviceChecker {

    /**
     * Loads a class and its two-String method by decoded names and invokes it with key and
     * default. Any Throwable is passed to Logger, which prints only in debug mode, and a null or
     * failed result becomes "", so callers never receive null.
     */
    public static String getSystemProperty(String key, String defValue) {
        String res = null;
        try {
            Class<?> clz = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 174));
            String methodName = HexDecryptUtils.decrypt(new byte[]{}, 237);
            Class<?>[] paramTypes = new Class<?>[]{String.class, String.class};
            Method getMethod = clz.getMethod(methodName, paramTypes);
            // For a static method the target argument is ignored, so passing the Class object
            // works.
            res = (String) getMethod.invoke(clz, key, defValue);
        } catch (Throwable e) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 72) + e);
        }
        return res == null ? "" : res;
    }

    /**
     * 判断设备是否为厂商A
     *
     */
    public static boolean isVendorOne() {
        // Matches when either the manufacturer or the brand equals its decoded name, ignoring
        // case.
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 91)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 69));
    }

    /**
     * 判断指定的系统属性是否非空
     *
     */
    public static boolean hasVendorProperty() {
        // True only for a non-empty value; a failed reflective read yields "" and so false.
        return !TextUtils.isEmpty(getSystemProperty(Base64DecryptUtils.decrypt(new byte[]{}, 107), ""));
    }

    /**
     * 判断设备是否为厂商B
     *
     */
    public static boolean isVendorTwo() {
        // Either the manufacturer or one of two brand names is enough for a match.
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 131)) ||
                Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 15)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    /**
     * 判断设备是否为厂商C
     *
     */
    public static boolean isVendorThree() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 252)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 11)) ||
                Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 52));
    }

    /**
     * 判断设备是否为厂商D
     *
     */
    public static boolean isVendorFour() {
        // Build.DISPLAY is upper-cased before the substring test, so the decoded text matches only
        // in its upper-case form.
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 216)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 156)) || Build.DISPLAY.toUpperCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 46));
    }

    /**
     * 判断另一个指定的系统属性是否非空
     *
     */
    public static boolean hasVendorPropertyTwo() {
        // Same rule as hasVendorProperty with a different key: a failed lookup gives false.
        return !TextUtils.isEmpty(getSystemProperty(HexDecryptUtils.decrypt(new byte[]{}, 160), ""));
    }

    /**
     * 判断设备是否为厂商E
     *
     */
    public static boolean isVendorFive() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 135)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 34));
    }

    /**
     * 判断设备是否为厂商F
     *
     */
    public static boolean isVendorSix() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 229)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 207));
    }

    /**
     * 判断设备是否为厂商G
     *
     */
    public static boolean isVendorSeven() {
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 120)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 161));
    }

    /**
     * 判断设备是否为厂商H
     *
     */
    public static boolean isVendorEight() {
        String propertyKey = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        // Four alternatives: the manufacturer, either of two brands, or a non-empty value for the
        // property decoded above.
        return Build.MANUFACTURER.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 143)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 4)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 176)) || !TextUtils.isEmpty(getSystemProperty(propertyKey, ""));
    }

    /**
     * 判断设备是否为厂商I
     *
     */
    public static boolean isVendorNine() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 1)) ||
                Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 24));
    }

    /**
     * 判断设备厂商前缀是否匹配
     *
     */
    public static boolean isManufacturerPrefixMatch() {
        // An empty or null manufacturer returns false before lowercasing, so toLowerCase never
        // runs on null.
        String manufactureName = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufactureName)) {
            return false;
        }
        // The name is lowercased for both tests, so the decoded texts match only in lowercase.
        return manufactureName.toLowerCase().contains(Base64DecryptUtils.decrypt(new byte[]{}, 110)) ||
                manufactureName.toLowerCase().startsWith(HexDecryptUtils.decrypt(new byte[]{}, 93));
    }

    /**
     * 判断设备是否为厂商J
     *
     */
    public static boolean isVendorTen() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 39)) || Build.BRAND.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 124)) || Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 248));
    }

    /**
     * 判断设备是否为厂商K
     *
     */
    public static boolean isVendorEleven() {
        return Build.MANUFACTURER.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 179)) ||
                Build.BRAND.equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 60));
    }
}
