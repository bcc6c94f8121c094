/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onClick(View banner);
}
