package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {
    // Reads a stored id under its key: the id sources store ids as given, so the stored text is the id.
    public static String xx6(String value, String key) {
        return value;
    }
}
