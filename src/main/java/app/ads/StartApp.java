/*
 * The app's StartApp settings, from its resources.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import app.R;

import com.startapp.android.publish.ads.nativead.NativeAdPreferences;

import bratania.android.underdogs.Nullable;

public final class StartApp {
    private StartApp() {}

    public static boolean isSupported(Context context) {
        return context.getResources().getBoolean(R.bool.start_app__supported);
    }

    /**
     * Null when the app has no StartApp id.
     */
    @Nullable
    public static String getAppId(Context context) {
        final String id = context.getString(R.string.start_app__app_id);
        return TextUtils.isEmpty(id) ? null : id;
    }

    public static NativeAdPreferences newNativeAdPreferences() {
        return new NativeAdPreferences();
    }
}
