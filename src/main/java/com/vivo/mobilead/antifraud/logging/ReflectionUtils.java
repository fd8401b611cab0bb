package com.vivo.mobilead.antifraud.logging;

import java.lang.reflect.Field;

public class ReflectionUtils {
    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
