/*
 * Stand-in for Google's consent library, which no package registry serves: it keeps the
 * user's answer on the device and asks for it with a plain dialog.
 */
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The consent status, kept in preferences of its own: UNKNOWN until the user answers the form.
 */
public class ConsentInformation {
    private static final String PREFERENCES = "com.google.ads.consent";
    private static final String KEY_STATUS = "status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context.getApplicationContext());
    }

    /** This stand-in serves every device alike. */
    public void addTestDevice(String deviceId) {
    }

    /**
     * Answers, on the main thread, the status that was stored last.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(getConsentStatus());
            }
        });
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(KEY_STATUS, status.name()).apply();
    }
}
