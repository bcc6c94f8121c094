/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public final class StartAppSDK {
    private static String appId;

    private StartAppSDK() {}

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        StartAppSDK.appId = appId;
    }

    static boolean isInitialized() {
        return appId != null;
    }
}
