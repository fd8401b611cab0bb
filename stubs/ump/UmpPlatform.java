// Stand-in for the renamed user-messaging consent platform (ump.*), which is not served as a plain
// jar. No consent server is reached: it answers through its listeners from what it was given.
package ump;

import android.content.Context;

public class UmpPlatform {
    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(UmpConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(UmpFormError error);
    }

    private static UmpConsentInformation information;
    private static Context application;

    public static synchronized UmpConsentInformation getConsentInformation(Context context) {
        // One consent information per app: a new app process starts from unknown.
        if (information == null || application != context.getApplicationContext()) {
            information = new UmpConsentInformation();
            application = context.getApplicationContext();
        }
        return information;
    }

    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener success,
            OnConsentFormLoadFailureListener failure) {
        UmpConsentInformation info = getConsentInformation(context);
        if (info.isConsentFormAvailable()) {
            success.onConsentFormLoadSuccess(new UmpConsentForm(info));
        } else {
            failure.onConsentFormLoadFailure(new UmpFormError("no consent form available"));
        }
    }
}
