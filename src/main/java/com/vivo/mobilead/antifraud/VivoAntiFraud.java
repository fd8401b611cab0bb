/*
 * Holds the anti-fraud SDK's process-wide state in static fields. init stores the application
 * context in AppContextHolder and the options in option, then starts DeviceIdManager2 with the app
 * id, so it must run before code that reads either. The server-id callback is held separately and
 * may be set before or after init; getServerIdCallback returns null until it is set.
 */
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.identity.DeviceIdManager2;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.Set;

/** The anti-fraud SDK's entry: its options, its context and the callback that gets the server's device id. */
public class VivoAntiFraud {
    public static VivoOption option;
    private static IDeviceIdCallback serverIdCallback;

    // The SDK's init: the id sources read the context, and the package-hash source takes the app id as its seed.
    public static void init(Context context, VivoOption vivoOption) {
        // The application context is stored instead of the caller's, so a passed Activity is not
        // held for the life of the process.
        AppContextHolder.context = context.getApplicationContext();
        option = vivoOption;
        // A null vivoOption throws a NullPointerException here, after the context and the null
        // option have already been stored.
        DeviceIdManager2.getInstance().init(vivoOption.getAppId(), vivoOption.getAppId());
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    public interface IDeviceIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public static class VivoOption {
        public String appId;
        public String posId;
        public String channel;
        public String version;
        /**
         * Reporting starts enabled; metaTrackEnabled starts false and disabledIds starts null
         * until a caller fills them.
         */
        public boolean reportEnabled = true;
        public boolean metaTrackEnabled;
        public Set<String> disabledIds;

        public VivoOption(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }

        public String getPosId() {
            return posId;
        }

        public String getChannel() {
            return channel;
        }

        public String getVersion() {
            return version;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public boolean isMetaTrackEnabled() {
            return metaTrackEnabled;
        }

        public Set<String> getDisabledIds() {
            return disabledIds;
        }
    }
}
