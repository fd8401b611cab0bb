// Stand-in for the renamed user-messaging consent platform's form (ump.*): showing it records that
// it was shown and obtains consent; no choices are written, as no person answers it.
package ump;

import android.app.Activity;

public class UmpConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(UmpFormError error);
    }

    public static int shownCount;
    private final UmpConsentInformation information;

    UmpConsentForm(UmpConsentInformation information) {
        this.information = information;
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
        shownCount++;
        information.consentStatus = 3;
        dismissed.onConsentFormDismissed(null);
    }
}
