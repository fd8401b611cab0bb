/*
 * Opens a URL in the app's own browser activity. Both public entry points call openInBrowser,
 * which builds an explicit intent to the activity class named by ActivityResolver, adds a
 * delegate-name extra and the URL, and starts it.
 */
package ad.request;

import app.material.Expression;

import app.context.AppContext;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.image.ActivityResolver;

public class BrowserLauncher {
    public static boolean openAd(Expression adSpec, String url) {
        return openInBrowser(url, adSpec, 1);
    }

    public static boolean openUrl(String url) {
        return openInBrowser(url, null, 0);
    }


    public static boolean openInBrowser(String url, Expression adSpec, int source) {
        // A null or empty URL returns false, and no activity is started.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent();
        intent.setClassName(context, ActivityResolver.getActivityClassName());
        intent.putExtra("gdt_activity_delegate_name", "innerBrowser");
        intent.putExtra("url", url);
        // Android requires this flag when starting an activity from a context that is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
