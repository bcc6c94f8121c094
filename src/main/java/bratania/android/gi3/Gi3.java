package bratania.android.gi3;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

/**
 * The app's internal broadcasts. They are sent and received with the permission
 * {@link #getPermission(Context)}, which the app declares at signature level, so they stay inside
 * the app.
 */
public final class Gi3 {

    private static final String PERMISSION_SUFFIX = ".GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";

    private Gi3() {}

    /**
     * @return the permission that guards the internal broadcasts of this app.
     */
    @NonNull
    public static String getPermission(@NonNull Context context) {
        return context.getPackageName() + PERMISSION_SUFFIX;
    }

    public static void sendBroadcast(@NonNull Context context, @NonNull String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()), getPermission(context));
    }

    @NonNull
    public static IntentFilter newIntentFilter(@Nullable String dataScheme, @NonNull String... actions) {
        final IntentFilter filter = new IntentFilter();
        for (String action : actions)
            filter.addAction(action);
        if (dataScheme != null)
            filter.addDataScheme(dataScheme);
        return filter;
    }
}
