/*
 * Stand-in for Google's consent library, which no package registry serves: it keeps the
 * user's answer on the device and asks for it with a plain dialog.
 */
package com.google.ads.consent;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String reason);
}
