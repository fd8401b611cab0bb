package com.vivo.unionsdk.init;

import android.content.Context;

/** A part of the SDK that the init loads by class name from the config and starts. */
public interface InitModule {
    void init(Context context);
}
