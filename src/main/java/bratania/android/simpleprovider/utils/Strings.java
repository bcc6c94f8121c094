package bratania.android.simpleprovider.utils;

import bratania.android.underdogs.Nullable;

/**
 * Utilities for strings.
 */
public final class Strings {

    private Strings() {}

    /**
     * @return {@code null} for {@code null}, else the object's text, trimmed if {@code trim}.
     */
    @Nullable
    public static String toString(@Nullable Object object, boolean trim) {
        if (object == null)
            return null;
        final String s = object.toString();
        return trim ? s.trim() : s;
    }
}
