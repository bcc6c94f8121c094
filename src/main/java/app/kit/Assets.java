/*
 * Reads the app's assets.
 */
package app.kit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import app.BuildConfig;

import bratania.android.underdogs.Nullable;

public final class Assets {
    private Assets() {}

    /**
     * @return the typeface of the font at {@code path} in the assets, or null when it can't be had.
     */
    @Nullable
    public static Typeface getTypeface(Context context, String path) {
        try {
            return Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            return null;
        }
    }
}
