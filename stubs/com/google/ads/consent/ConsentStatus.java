/*
 * Stand-in for Google's consent library, which no package registry serves: it keeps the
 * user's answer on the device and asks for it with a plain dialog.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
