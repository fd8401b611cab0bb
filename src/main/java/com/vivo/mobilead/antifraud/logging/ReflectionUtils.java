/*
 * Thin reflection wrappers that find a class by name, read a static field or call a method; lookup
 * and access failures surface as ReflectiveOperationException for the caller.
 */
package com.vivo.mobilead.antifraud.logging;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {
    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getStaticFieldValue(String className, String fieldName) throws ReflectiveOperationException {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // Reads with a null receiver, which works for a static field; an instance field throws
        // NullPointerException here.
        return field.get(null);
    }

    public static Object invoke(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) throws ReflectiveOperationException {
        // getMethod finds only public methods, inherited ones included; a non-public method throws
        // NoSuchMethodException before setAccessible is reached.
        Method method = target.getClass().getMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object invoke(Object target, String methodName) throws ReflectiveOperationException {
        return invoke(target, methodName, new Class<?>[0], new Object[0]);
    }
}
