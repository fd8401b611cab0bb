/*
 * Holds two app URL schemes and an intent builder. An empty URL yields null, and any other URL
 * reaches throw null, which raises a NullPointerException.
 */
package ad.request;

import app.context.AppContext;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class TaobaoLauncher {
    public static final String[] schemes = {
            "tbopen://m.taobao.com",
            "taobao://m.taobao.com"
    };

    public static Intent buildIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        AppContext.getInstance().getSettings();
        throw null;
    }
}
