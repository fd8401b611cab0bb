// Stand-in for outside code: the anti-fraud SDK's stored-id reader; it hands the stored value back.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {
    // Reads a stored id under its key: the id sources store ids as given, so the stored text is the id.
    public static String xx6(String value, String key) {
        return value;
    }
}
