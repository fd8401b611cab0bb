// Stand-in for the renamed user-messaging consent platform's request parameters (ump.*).
package ump;

/**
 * Carries only the under-age-of-consent tag, which is false unless set.
 */
public class UmpRequestParameters {
    final boolean tagForUnderAgeOfConsent;

    UmpRequestParameters(boolean tagForUnderAgeOfConsent) {
        this.tagForUnderAgeOfConsent = tagForUnderAgeOfConsent;
    }

    public static class Builder {
        private boolean tagForUnderAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            tagForUnderAgeOfConsent = tag;
            return this;
        }

        public UmpRequestParameters build() {
            return new UmpRequestParameters(tagForUnderAgeOfConsent);
        }
    }
}
