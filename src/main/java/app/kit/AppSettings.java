/*
 * The app's settings: counters and choices kept in its preferences, and the ad settings of its
 * resources.
 */
package app.kit;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.R;

import com.google.ads.consent.ConsentStatus;

public final class AppSettings {
    private static final String KEY__APP_START_COUNT = "app_start_count";

    private AppSettings() {}

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Counts one more start of the app.
     *
     * @return the new count.
     */
    public static int incrementAppStartCount(Context context) {
        final SharedPreferences preferences = getPreferences(context);
        final int count = preferences.getInt(KEY__APP_START_COUNT, 0) + 1;
        preferences.edit().putInt(KEY__APP_START_COUNT, count).apply();
        return count;
    }

    /**
     * Ad settings.
     */
    public static final class Ads {
        private static final String KEY__ADMOB_CONSENT_STATUS = "admob_consent_status";

        private Ads() {}

        public static boolean isPopupEnabledForBackButtonExit(Context context) {
            return context.getResources().getBoolean(R.bool.ads__popup_enabled_for_back_button_exit);
        }

        public static boolean isPopupNativeEnabled(Context context) {
            return context.getResources().getBoolean(R.bool.ads__popup_native_enabled);
        }

        public static boolean isPopupEnabledForExitMenuItem(Context context) {
            return context.getResources().getBoolean(R.bool.ads__popup_enabled_for_exit_menu_item);
        }

        public static int getSecondProviderId(Context context) {
            return context.getResources().getInteger(R.integer.ads__second_provider_id);
        }

        public static void setAdMobConsentStatus(Context context, ConsentStatus status) {
            getPreferences(context).edit().putString(KEY__ADMOB_CONSENT_STATUS, status.name()).apply();
        }

        public static ConsentStatus getAdMobConsentStatus(Context context) {
            return ConsentStatus.valueOf(getPreferences(context)
                    .getString(KEY__ADMOB_CONSENT_STATUS, ConsentStatus.UNKNOWN.name()));
        }
    }
}
