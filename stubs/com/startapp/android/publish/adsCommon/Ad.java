/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * An ad. A load is answered on the main thread: filled once the SDK is initialized, else failed.
 */
public abstract class Ad {
    protected final Context context;
    private boolean loaded;

    protected Ad(Context context) {
        this.context = context;
    }

    protected final void load(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = StartAppSDK.isInitialized();
                if (loaded) {
                    onLoaded();
                    listener.onReceiveAd(Ad.this);
                } else
                    listener.onFailedToReceiveAd(Ad.this);
            }
        });
    }

    /** Fills this ad before its listener hears of it. */
    protected void onLoaded() {
    }

    protected final boolean isLoaded() {
        return loaded;
    }

    protected final void consume() {
        loaded = false;
    }
}
