/*
 * Reads four system properties through a reflectively loaded class and returns them keyed by
 * property name. Each class, method and key name is decrypted and then hex-decoded before use.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SystemPropertyReader {
    /**
     * 通过反射读取若干系统属性，空值不放入结果
     */
    public static HashMap<String, String> readProperties() {
        HashMap<String, String> propertiesInfo = new HashMap<>();

        try {
            Class clz = Context.class.getClassLoader().loadClass(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 191)));
            Method method = clz.getMethod(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 138)), String.class);
            method.setAccessible(true);
            List<String> keyList = new ArrayList<>();
            keyList.add(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 188)));
            keyList.add(StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 251)));
            keyList.add(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 214)));
            keyList.add(StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 150)));
            for (String key : keyList) {
                // The class is passed as the receiver, which reflection ignores for a static
                // method; null or empty values are skipped, and a repeated key would overwrite the
                // earlier value.
                String value = (String) method.invoke(clz, key);
                if (value != null && !value.isEmpty()) {
                    propertiesInfo.put(key, value);
                }
            }
        } catch (Exception e) {
        }

        // Any failure returns whatever was collected so far, possibly an empty map, and HashMap
        // iteration order does not follow keyList.
        return propertiesInfo;
    }
}
