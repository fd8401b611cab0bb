// Stand-in for the renamed user-messaging consent platform's consent information (ump.*). Status
// codes: 0 unknown, 1 not required, 2 required, 3 obtained. An update makes consent required
// unless the request is tagged as under the age of consent; a shown form obtains it.
package ump;

import android.app.Activity;

public class UmpConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(UmpFormError error);
    }

    int consentStatus;

    public void requestConsentInfoUpdate(Activity activity, UmpRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        if (consentStatus == 0) {
            consentStatus = params.tagForUnderAgeOfConsent ? 1 : 2;
        }
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return consentStatus == 2 || consentStatus == 3;
    }
}
