/*
 * Static lookups of a view by id that delegate to findViewById on an activity or under a view,
 * returning null when nothing matches.
 */
package bratania.android.fad7.utils;

import android.app.Activity;
import android.view.View;

import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

/**
 * Utilities for views.
 */
public final class Views {

    /**
     * Not instantiable; only the static helpers are used.
     */
    private Views() {}

    @Nullable
    public static View findById(@NonNull Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Nullable
    public static View findById(@NonNull View view, int id) {
        return view.findViewById(id);
    }
}
