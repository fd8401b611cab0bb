package com.vivo.mobilead.util;

import java.util.UUID;

public class IdUtils {
    /** A new id for one report sequence. */
    public static String generateId() {
        return UUID.randomUUID().toString();
    }
}
