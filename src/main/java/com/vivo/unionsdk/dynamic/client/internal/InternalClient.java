package com.vivo.unionsdk.dynamic.client.internal;

import android.content.ContextWrapper;

import com.vivo.unionsdk.SdkEnvironment;

/** The context that the SDK's init modules run with: the application's, seen through the client. */
public class InternalClient extends ContextWrapper {
    private static InternalClient instance;

    private InternalClient() {
        super(SdkEnvironment.getContext());
    }

    public static synchronized InternalClient getInstance() {
        if (instance == null) {
            instance = new InternalClient();
        }
        return instance;
    }
}
