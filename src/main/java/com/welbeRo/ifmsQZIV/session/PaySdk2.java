package com.welbeRo.ifmsQZIV.session;

/**
 * The shell's pay settings. decode() reads a channel key; the keys are hidden strings, and this
 * build decodes nothing: the text is handed back as given.
 */
public class PaySdk2 {
    private static final PaySdk2 INSTANCE = new PaySdk2();

    public static PaySdk2 getInstance() {
        return INSTANCE;
    }

    public String decode(String text) {
        return text;
    }
}
