/*
 * Opens pages in one of three ways: a VIEW intent for a URI, a JumpCommand sent to the store app
 * by jump type, or an intent built from an action and a package. The two intent paths share
 * start(), which copies the map into intent extras and logs a failed launch instead of throwing.
 * The jump-type path starts no activity here; it only passes the activity into JumpCommand.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

/** Opens pages: a URI, a store-app page by jump type, or an activity by action and package. */
public class JumpUtils {
    private static final String TAG = "JumpUtils";

    public static void jumpTo(Activity activity, String uri, String packageName, HashMap<String, String> params) {
        // Passes null as the package, so any installed app that handles the URI may open it.
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), null, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, HashMap<String, String> params) {
        // The package name goes to sendCommandToServer as the caller's package, not as a target.
        // Nothing happens when there is no store-app connection.
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    public static void jumpToClientActivity(Activity activity, String action, String packageName, Map<String, String> params) {
        start(activity, new Intent(action), packageName, params);
    }

    public static void jumpToGameCenter(Activity activity, String action, String packageName, HashMap<String, String> params) {
        // Opens the page exactly as jumpToClientActivity does.
        jumpToClientActivity(activity, action, packageName, params);
    }

    private static void start(Activity activity, Intent intent, String packageName, Map<String, String> params) {
        // Without an activity nothing opens and nothing is logged.
        if (activity == null) {
            return;
        }
        if (packageName != null) {
            // A null package leaves the intent free to resolve to any matching app.
            intent.setPackage(packageName);
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is put as a null String extra, and a repeated key keeps only the
                // last value.
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Launch failures, such as no app handling the intent, are logged and swallowed, so
            // callers get no signal.
            LOG.e(TAG, "cannot open " + intent, e);
        }
    }
}
