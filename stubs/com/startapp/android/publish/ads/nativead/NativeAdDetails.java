/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

public interface NativeAdDetails {
    String getTitle();

    String getDescription();

    String getImageUrl();

    String getSecondaryImageUrl();

    void sendImpression(Context context);

    void sendClick(Context context);
}
