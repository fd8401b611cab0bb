/*
 * Uses reflection to read static fields of a class named by a run-time decoded string, keeping
 * those whose lowercase names occur in a decoded filter string, mapped to their values as text.
 * When withExtraEntry is set, one separately read static value is added first and a different
 * filter is used.
 */
package com.vivo.mobilead.antifraud.device;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.logging.ReflectionUtils;
import com.vivo.mobilead.antifraud.logging.StringUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class FieldInfoCollector {

    public static HashMap<String, String> collectStaticFields(boolean withExtraEntry) {
        HashMap<String, String> fieldInfoMap = new HashMap<>();
        try {
            final String className =
                    StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 187));
            final Field[] fields =
                    ReflectionUtils.getDeclaredFields(className);
            final String nameFilter;
            if (withExtraEntry) {
                try {
                    // Any failure here, Errors included, is swallowed so the field scan still
                    // runs, and a null value adds no entry.
                    Object value = ReflectionUtils.getStaticFieldValue(
                            className,
                            StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 209))
                    );
                    if (null != value) {
                        fieldInfoMap.put(
                                StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 252)),
                                value.toString()
                        );
                    }
                } catch (Throwable e) {
                    // 忽略，继续收集其余字段
                }
                nameFilter = StringUtils.decodeHexString(HexDecryptUtils.decrypt(new byte[]{}, 243));
            } else {
                nameFilter = StringUtils.decodeHexString(Base64DecryptUtils.decrypt(new byte[]{}, 1));
            }

            // 只收集名称（小写）出现在过滤串中的静态字段
            for (final Field field : fields) {
                field.setAccessible(true);
                final String fieldName = field.getName().toLowerCase();
                // This is a substring test: with a filter of "model,brand", a field named MODEL
                // matches as "model", and so would one named "del".
                if (nameFilter.contains(fieldName)) {
                    // A null field value throws here, and the outer catch then returns only the
                    // entries already added.
                    fieldInfoMap.put(fieldName, field.get(null).toString());
                }
            }
        } catch (Exception e) {
            // 出错时返回已收集的结果
        }
        return fieldInfoMap;
    }
}
