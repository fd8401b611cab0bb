/*
 * Wraps the ServiceBridge singleton to look up an id under the name "OUID". init stores the
 * bridge's initialize result in Flags.isReleaseBuild and then sets Flags.isDebugBuild. Both
 * getters throw RuntimeException until init has run.
 */
package sdk.ouid;

import android.content.Context;

import app.service.Flags;
import app.service.ServiceBridge;

public class OuidSdk {
    public static void init(Context context) {
        Flags.isReleaseBuild = ServiceBridge.InstanceHolder.INSTANCE.initialize(context.getApplicationContext());
        // Set after the initialize call, so the getters work even when initialize returned false.
        Flags.isDebugBuild = true;
    }

    public static String getOuid(Context context) {
        if (Flags.isDebugBuild) {
            return ServiceBridge.InstanceHolder.INSTANCE.queryId(context.getApplicationContext(), "OUID");
        }
        throw new RuntimeException("SDK Need Init First!");
    }

    public static boolean isInitialized() {
        if (Flags.isDebugBuild) {
            return Flags.isReleaseBuild;
        }
        throw new RuntimeException("SDK Need Init First!");
    }
}
