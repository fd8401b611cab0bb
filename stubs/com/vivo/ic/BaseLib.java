// Stand-in for outside code (com.vivo.ic): a small working replacement, members called by the project only.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {
    private static Context context;

    public static void init(Context ctx, String tag) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }
}
