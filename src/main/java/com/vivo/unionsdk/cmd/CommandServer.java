package com.vivo.unionsdk.cmd;

import android.content.Context;

/** Answers for this app's side of the command bus before the controller has started. */
public class CommandServer {
    private static CommandServer instance;

    private CommandServer() {
    }

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    /** Without a running controller a package counts as an app with sign-in and pay (type 1). */
    public int getAppType(String packageName) {
        return 1;
    }
}
