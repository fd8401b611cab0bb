/*
 * Runs a consent flow through the ump platform, on top of the web-form provider it extends.
 * manageConsent requests a consent-information update and loads a form when one is available.
 * Every path ends in manageConsentPostProcess, which marks the provider ready and notifies the
 * callback once. Consent is derived from the IABTCF_PurposeConsents string in default shared
 * preferences, mapped to a TTPUMPConsentState, then to a ConsentType written into the shared
 * consent state. handleServerResponse combines the server's jurisdiction with the ump consent
 * status, and each dismissed form is followed by loading a new one.
 */
package com.privotec.ttplugins.ttprivacysettings.providers;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.privotec.ttplugins.ttpcore.common.TTPAppInfo;
import com.privotec.ttplugins.ttpcore.common.TTPFormWebView;
import com.privotec.ttplugins.ttpcore.enums.AudienceMode;
import com.privotec.ttplugins.ttpcore.enums.ConsentType;
import com.privotec.ttplugins.ttpcore.enums.JurisdictionType;
import com.privotec.ttplugins.ttpcore.interfaces.PopupNotifier;
import com.privotec.ttplugins.ttprivacysettings.consent.ConsentFormType;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPCachedListenableConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPConsentState;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPGDPRExplicitConsentWebViewForm;
import com.privotec.ttplugins.ttprivacysettings.consent.TTPPrivacySettingsDelegate;

import ump.UmpConsentForm;
import ump.UmpConsentInformation;
import ump.UmpPlatform;
import ump.UmpRequestParameters;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentProviderUMP extends ConsentProviderTTPWebForm {

	private static final String TAG = ConsentProviderUMP.class.getSimpleName();

	/**
	 * Notified through consentProviderIsReady once the consent flow finishes, whatever its
	 * outcome.
	 */
	private final ConsentProviderCallback mCallback;
	/**
	 * Set only by manageConsentPostProcess and never cleared; once true, manageConsent returns
	 * early and the callback is not called again.
	 */
	private boolean mProviderReady;
	/**
	 * Recomputed on each handleServerResponse: true for ump status 0 or 2, and for status 3 only
	 * when the incoming consent is UNKNOWN.
	 */
	private boolean mIsConsentRequired;
	/**
	 * Set true by handleServerResponse for ump status 2 or 3 and never set back to false in this
	 * class.
	 */
	private boolean mIsUmpConsentMode;

	/**
	 * Null until manageConsent runs; while null, handleServerResponse falls back to NPA under GDPR
	 * and getConsent reports "null".
	 */
	private UmpConsentInformation mConsentInformation;
	/**
	 * Replaced on each successful form load; both show paths check it for null before use.
	 */
	private UmpConsentForm mConsentForm;

	public ConsentProviderUMP(TTPAppInfo appInfo, TTPCachedListenableConsentState consentState, String consentFormName, ConsentProviderCallback callback) {
		super(appInfo, consentState, consentFormName, true);
		mCallback = callback;
	}

	public boolean isConsentRequired(){
		return mIsConsentRequired;
	}

	public boolean isUmpConsentMode(){
		return mIsUmpConsentMode;
	}

	@Override
	public boolean isProviderReady(){
		return mProviderReady;
	}

	@Override
	public void manageConsent(){
		Log.d(TAG, "manageConsent::");

		if (!shouldSendConsentRequest()){
			Log.d(TAG, "manageConsent::not shouldSendConsentRequest");
			return;
		}

		if (mProviderReady){
			Log.d(TAG, "manageConsent::consent is ready");
			return;
		}

		boolean isTagForUnderAgedAudience = mAudience.isUnderAged();
		UmpRequestParameters params = new UmpRequestParameters.Builder()
						  .setTagForUnderAgeOfConsent(isTagForUnderAgedAudience).build();

		// Kept in the field so handleServerResponse and getConsent can read its status later.
		mConsentInformation = UmpPlatform.getConsentInformation(mAppInfo.getActivity());
		// Request an update of the consent information
		mConsentInformation.requestConsentInfoUpdate(mAppInfo.getActivity(), params,
				() -> {
					Log.d(TAG, "manageConsent::requestConsentInfoUpdate:onConsentInfoUpdateSuccess:consent=" + getConsent());
					// Without an available form there is nothing to show, so consent is taken from
					// the stored TCF data and the provider is marked ready at once.
					if (mConsentInformation.isConsentFormAvailable()) {
						loadConsentForm();
					}else{
						updateConsentStateOnFailure();
						manageConsentPostProcess();
					}
				},
				formError -> {
					Log.d(TAG, "manageConsent::requestConsentInfoUpdate:onConsentInfoUpdateFailure:" + formError.getMessage());
					Log.d(TAG, "manageConsent::requestConsentInfoUpdate:onConsentInfoUpdateFailure:consent=" + getConsent());
					// A failed update still completes the flow, using whatever consent the stored
					// TCF string yields.
					updateConsentStateOnFailure();
					manageConsentPostProcess();
				});
	}

	private boolean shouldSendConsentRequest(){

		// In mixed mode with no age set, the under-age tag cannot be decided, so manageConsent
		// sends nothing.
		if (mAudience.getAudienceMode() == AudienceMode.MIXED_UNKNOWN){
			Log.v(TAG, "shouldSendConsentRequest:not calling consent since we are mixed mode and age was not set yet.");
			return false;
		}

		return true;
	}

	private void manageConsentPostProcess(){

		Log.d(TAG, "manageConsentPostProcess:mConsentDone=" + mProviderReady);

		// Guards against a second callback, because the reload after each dismissal reaches this
		// method again.
		if (mProviderReady){
			return;
		}

		mProviderReady = true;
		mCallback.consentProviderIsReady();
	}

	private void loadConsentForm() {

		Log.d(TAG, "loadConsentForm:consent=" + getConsent());

		// Form loading is posted to the activity's UI thread.
		mAppInfo.getActivity().runOnUiThread(() -> {

			// Loading a UMP form.
			UmpPlatform.loadConsentForm(
					mAppInfo.getActivity(), // Context
					// The onConsentFormLoadSuccess callback
					consentForm -> {
						Log.d(TAG, "loadConsentForm:onConsentFormLoadSuccess:");
						this.mConsentForm = consentForm;
						manageConsentPostProcess();
					},
					// The onConsentFormLoadFailure callback
					formError -> {
						Log.d(TAG, "loadConsentForm:onConsentFormLoadFailure:" + formError.getMessage());

						// Analytics is optional; the load failure is logged as an event only when
						// it is set.
						if (mAnalytics != null){
							try {
								JSONObject data = new JSONObject();
								data.put("formError", formError.getMessage());
								data.put("errorLocation", "loadConsentForm");

								mAnalytics.logEvent(4L, "clDumpLoadConsentFormFailure", data, false);
							}catch (JSONException e){
								e.printStackTrace();
							}
						}

						// A failed load still completes the flow, with consent taken from stored
						// TCF data.
						updateConsentStateOnFailure();
						manageConsentPostProcess();
					}
			);
		});
	}

	private void updateConsentStateOnFailure(){

		Log.d(TAG, "updateConsentStateOnFailure::");

		// Worked cases: a stored string of eleven ones gives PA, which is written directly; no
		// stored string for a user who is not under age gives UNKNOWN, which becomes NPA only
		// under GDPR when the ump status is not 1, and otherwise leaves the consent state
		// untouched.
		ConsentType consent = getConsentType(getConsentState());
		if (consent == ConsentType.UNKNOWN){
			// consent status 1 means consent is not required
			if (isGdprJurisdiction() && !mAudience.isUnderAged()
					&& UmpPlatform.getConsentInformation(mAppInfo.getActivity()).getConsentStatus() != 1){
				mConsentState.setUserExplicitConsent(ConsentType.NPA);
			}
		}else{
			mConsentState.setUserExplicitConsent(consent);
		}
	}

	@Override
	public void handleServerResponse(TTPConsentState state, ConsentType incomingConsent, JurisdictionType incomingJurisdiction){
		// Reset first so a response outside GDPR, or with NE consent, reports consent as not
		// required.
		mIsConsentRequired = false;

		ConsentType consent = incomingConsent;
		JurisdictionType jurisdiction = incomingJurisdiction;

		//check jurisdiction
		if (jurisdiction == JurisdictionType.GDPR && consent != ConsentType.NE){

			// Read into a local so the null check and the status read use the same reference.
			UmpConsentInformation consentInformation = mConsentInformation;
			// Before manageConsent has run, GDPR users default to non-personalized ads.
			if (consentInformation == null){
				consent = ConsentType.NPA;

			}else{

				int consentStatus = consentInformation.getConsentStatus();
				// Status values follow getConsent's mapping: 2 REQUIRED, 1 NOT_REQUIRED, 3
				// OBTAINED, anything else UNKNOWN.
				switch (consentStatus) {
					case 0:
						mIsConsentRequired = true;
						consent = ConsentType.UNKNOWN;
						break;
					case 2:
						mIsConsentRequired = true;
						mIsUmpConsentMode = true;
						consent = ConsentType.UNKNOWN;
						break;
					case 1:
						// Not required is written as NE, and the method returns before the common
						// setConsent.
						state.setConsent(ConsentType.NE, jurisdiction);
						return;
					case 3:
						// Obtained status needs consent again only if the server sent UNKNOWN; the
						// final consent comes from the stored TCF string rather than the server.
						mIsConsentRequired = consent == ConsentType.UNKNOWN;
						mIsUmpConsentMode = true;
						consent = getConsentType(getConsentState());
						break;
					default:
						// Any other status leaves the state unchanged, because the method returns
						// before setConsent.
						return;
				}
			}
		}

		state.setConsent(consent, jurisdiction);
	}

	private void sendConsentEvent(TTPUMPConsentState consentState){
		if (mAnalytics == null){
			return;
		}

		try {
			JSONObject data = new JSONObject();
			// The ordinal is logged, so reordering TTPUMPConsentState changes the values: DECLINE
			// 0, ACCEPT 1, PARTIAL 2, UNKNOWN 3.
			data.put("consent", consentState.ordinal());

			mAnalytics.logEvent(4L, "ttpUmpConsentForm", data,false);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Readable status used only in log messages.
	 */
	private String getConsent(){
		UmpConsentInformation consentInformation = mConsentInformation;
		if (consentInformation == null){
			return "null";
		}

		switch (consentInformation.getConsentStatus()) {
			case 2:
				return "REQUIRED";
			case 1:
				return "NOT_REQUIRED";
			case 3:
				return "OBTAINED";
		}
		return "UNKNOWN";
	}

	private String getTCFStringFromSharedPreferences(){
		SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mAppInfo.getActivity().getApplicationContext());
		// Returns null when the key is absent, which callers treat as no stored consent.
		return mSharedPreferences.getString("IABTCF_PurposeConsents", null);
	}

	@Override
	public boolean hasUserConsentedToPersonalizedAds(){
		// Positions 2 and 3 of the purpose consents string must both be granted.
		String billingAgreementConsent =  getTCFStringFromSharedPreferences();
		Log.d(TAG, "hasUserConsentedToPersonalizedAds:" + billingAgreementConsent);
		// A missing string or one shorter than four characters counts as consent; for example
		// "0011" returns true and "0101" returns false.
		return (billingAgreementConsent == null)
				|| (billingAgreementConsent.length() < 4)
				|| (billingAgreementConsent.charAt(2) == '1' &&
				billingAgreementConsent.charAt(3) == '1');
	}

	@Override
	public boolean hasUserGrantedConsentToPersonalData(){
		// Positions 0 and 6 of the purpose consents string must both be granted.
		String billingAgreementConsent =  getTCFStringFromSharedPreferences();
		Log.d(TAG, "hasUserGrantedConsentToPersonalData:" + billingAgreementConsent);
		// A missing string or one under seven characters counts as granted; "1000001" returns true
		// and "1111110" returns false.
		return  (billingAgreementConsent == null) ||
				(billingAgreementConsent.length() < 7) ||
				(
						(billingAgreementConsent.charAt(0) == '1')
						&& (billingAgreementConsent.charAt(6) == '1')
				);
	}

	@Override
	public void showConsentForm(TTPPrivacySettingsDelegate delegate, ConsentFormType type, TTPGDPRExplicitConsentWebViewForm form){
		Log.d(TAG, "showConsentForm:: ");

		// The delegate, type and web form arguments are not used; only the loaded ump form is
		// shown.
		if (mConsentForm != null){
			showConsentForm();
		}else{
			Log.e(TAG, "forwardToConsentFormIfNeeded::consent form UMP is null");
		}
	}

	@Override
	public void showPrivacySettings(String consentFormUrlForURInit, TTPPrivacySettingsDelegate delegate) {
		Log.d(TAG, "showPrivacySettings::");

		if (isGdprJurisdiction()){

			Log.d(TAG, "showPrivacySettings:showConsentForm:");

			// Under GDPR the web view gets a showUMP action instead of a URL, and that action
			// opens the ump form after checking the network.
			showPrivacyFormWebView(null, delegate,
					new TTPFormWebView.TTPFormAction("showUMP", o -> {
						Log.d(TAG, "webFormAddActions::showUMP: ");
						if (!isNetworkAvailable()) {
							showNoInternetConnectionDialog();
						} else if (mConsentForm != null) {
							showConsentForm();
						} else {
							Log.d(TAG, "showPrivacySettings:showConsentForm: consent form is null");
						}
					})
			);
		}else{
			// Outside GDPR the given URL is shown with no extra actions.
			showPrivacyFormWebView(consentFormUrlForURInit, delegate, null);
		}
	}

	private void showConsentForm() {

		Log.d(TAG, "showConsentForm:consentUMP=" + getConsent());

		// Other popups are paused while the form is up and resumed in the dismiss callback,
		// whether or not that callback reports an error.
		if (mPopupNotifier != null) {
			mPopupNotifier.requestPopupAction(PopupNotifier.Action.PAUSE, getClass().getSimpleName());
		}

		mAppInfo.getActivity().runOnUiThread(() -> mConsentForm.show(mAppInfo.getActivity(),
				// The onConsentFormDismissed callback
				formError -> {
					Log.d(TAG, "showConsentForm:onConsentFormDismissed=" + getConsent());

					if (formError != null){
						Log.d(TAG, "showConsentForm:formError=" + formError.getMessage());

						if (mAnalytics != null){
							try {
								JSONObject data = new JSONObject();
								data.put("formError", formError.getMessage());
								data.put("errorLocation", "showConsentForm");

								mAnalytics.logEvent(4L, "clDumpLoadConsentFormFailure", data, false);
							}catch (JSONException e){
								e.printStackTrace();
							}
						}
					}

					if (mPopupNotifier != null) {
						mPopupNotifier.requestPopupAction(PopupNotifier.Action.RESUME, getClass().getSimpleName());
					}

					// After dismissal, consent is reread from the stored TCF string, logged, and
					// written as the user's explicit consent.
					TTPUMPConsentState consentState = getConsentState();
					sendConsentEvent(consentState);

					ConsentType consentType = getConsentType(consentState);
					// Once the user has seen the form, an unknown result is stored as NPA instead
					// of staying unknown.
					if (consentType == ConsentType.UNKNOWN) {
						consentType = ConsentType.NPA;
					}
					mConsentState.setUserExplicitConsent(consentType);

					// A fresh form is loaded for the next show; the provider is already ready, so
					// its postprocessing does not call the callback again.
					loadConsentForm();
				}
		));
	}

	private TTPUMPConsentState getConsentState(){

		String billingAgreementConsent = getTCFStringFromSharedPreferences();
		// Examples: eleven ones give ACCEPT; ten ones give PARTIAL because the string is shorter
		// than eleven; any mix of ones and zeros gives PARTIAL; a string with no one gives
		// DECLINE.
		if (billingAgreementConsent != null ){
			Log.d(TAG, "readTCFConsentFlag:IABTCF_PurposeConsents=" +billingAgreementConsent + " length = " + billingAgreementConsent.length());

			if (billingAgreementConsent.contains("1")) {
				if (billingAgreementConsent.contains("0") || billingAgreementConsent.length() < 11){
					return TTPUMPConsentState.PARTIAL;
				}
				return TTPUMPConsentState.ACCEPT;
			} else {
				return TTPUMPConsentState.DECLINE;
			}
		}

		// Only a missing string yields UNKNOWN.
		Log.d(TAG, "readTCFConsentFlag:IABTCF_PublisherConsent doesn't exist");
		return TTPUMPConsentState.UNKNOWN;

	}

	private void showNoInternetConnectionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mAppInfo.getActivity());
		builder.setMessage("In order to manage consent please turn on your internet connection.")
				.setTitle("No Internet Connection")
				.setNeutralButton("OK", null);

		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * Summary of the stored purpose-consent string, produced by getConsentState.
	 */
	public enum TTPUMPConsentState{
		DECLINE,
		ACCEPT,
		PARTIAL,
		UNKNOWN,
	}

	/**
	 * PARTIAL and DECLINE both map to NPA; UNKNOWN maps to UA for under-age audiences and stays
	 * UNKNOWN otherwise.
	 */
	private ConsentType getConsentType(TTPUMPConsentState state){

		ConsentType type;

		if (state == TTPUMPConsentState.ACCEPT){
			type = ConsentType.PA;
		}else if (state == TTPUMPConsentState.UNKNOWN){
			if (mAudience.isUnderAged()){
				type = ConsentType.UA;
			}else {
				type = ConsentType.UNKNOWN;
			}
		} else {
			type = ConsentType.NPA;
		}

		return type;
	}
}
