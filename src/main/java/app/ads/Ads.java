/*
 * Which kind of banner the app shows, from one setting.
 */
package app.ads;

import android.content.Context;

import app.R;

public final class Ads {
    private Ads() {}

    public static boolean isUsingNativeBanner(Context context) {
        return context.getResources().getBoolean(R.bool.ads__use_native_banner);
    }

    public static boolean isUsingNormalBanner(Context context) {
        return !isUsingNativeBanner(context);
    }
}
