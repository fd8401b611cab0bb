/*
 * Holds consent flags read once from a map at construction and exposed through read-only getters.
 * An absent key falls back to false, except that gotConsent falls back to true and version to an
 * empty string.
 */
package com.privotec.ttplugins.ttpcore.common;

import java.util.HashMap;

public class TTPConsentData {
    String version;
    boolean tagForChildDirectedTreatment;
    boolean isUA;
    boolean gotConsent;
    boolean isInEU;
    boolean isCcpaJurisdiction;
    boolean shouldSetProvidersConsent;

    /**
     * A present key must hold a Boolean, or a String for version. A null value under a boolean key
     * fails the unboxing cast with NullPointerException, and a value of the wrong type throws
     * ClassCastException.
     */
    public TTPConsentData(HashMap<String, Object> consentData){
        tagForChildDirectedTreatment = consentData.containsKey("tagForChildDirectedTreatment") ? (boolean)consentData.get("tagForChildDirectedTreatment") : false;
        isUA = consentData.containsKey("isUA") ? (boolean)consentData.get("isUA") : false;
        // This is the only flag that defaults to true: a map without "gotConsent" is treated as
        // consent given.
        gotConsent = consentData.containsKey("gotConsent") ? (boolean)consentData.get("gotConsent") : true;
        isInEU = consentData.containsKey("isInEU") ? (boolean)consentData.get("isInEU") : false;
        isCcpaJurisdiction = consentData.containsKey("isCcpaJurisdiction") ? (boolean)consentData.get("isCcpaJurisdiction") : false;
        version = consentData.containsKey("version") ? (String)consentData.get("version") : "";
        shouldSetProvidersConsent = consentData.containsKey("shouldSetProvidersConsent") ? (boolean)consentData.get("shouldSetProvidersConsent") : false;
    }

    public String getVersion(){
        return this.version;
    }
    public boolean tagForChildDirectedTreatment(){
        return this.tagForChildDirectedTreatment;
    }
    public boolean isUA(){
        return this.isUA;
    }
    public boolean gotConsent(){
        return this.gotConsent;
    }
    public boolean isInEU(){
        return this.isInEU;
    }
    public boolean isCcpaJurisdiction(){
        return this.isCcpaJurisdiction;
    }
    public boolean shouldSetProvidersConsent(){
        return this.shouldSetProvidersConsent;
    }
}
