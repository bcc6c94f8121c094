/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

/**
 * Native ads: each load brings one placeholder ad with a title and a description, no image.
 */
public class StartAppNativeAd extends Ad {
    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
        super(context);
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        load(listener);
    }

    @Override
    protected void onLoaded() {
        nativeAds.clear();
        nativeAds.add(new NativeAdDetails() {
            @Override
            public String getTitle() {
                return "Placeholder ad";
            }

            @Override
            public String getDescription() {
                return "A native ad of the StartApp stand-in.";
            }

            @Override
            public String getImageUrl() {
                return null;
            }

            @Override
            public String getSecondaryImageUrl() {
                return null;
            }

            @Override
            public void sendImpression(Context context) {
            }

            @Override
            public void sendClick(Context context) {
            }
        });
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }
}
