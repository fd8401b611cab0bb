package com.vivo.unionsdk.utils;

import java.util.HashSet;
import java.util.Set;

/** Lets a once-only call through the first time and stops it every time after. */
public class DoubleCallInterceptor {
    private static final Set<String> CALLED = new HashSet<>();

    /** True when the call was made before and must be stopped. */
    public static synchronized boolean intercept(String call) {
        return !CALLED.add(call);
    }
}
