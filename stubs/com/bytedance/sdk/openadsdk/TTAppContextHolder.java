// Stand-in for the outside ad SDK's holder of the app context: it hands on the context that the
// app's start keeps in AppContext.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import app.context.AppContext;

public class TTAppContextHolder {
    public static Context getContext() {
        return AppContext.getInstance().getContext();
    }
}
