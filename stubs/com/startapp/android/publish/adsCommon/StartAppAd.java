/*
 * Stand-in for the StartApp ad SDK, which no package registry serves: a plain placeholder ad
 * service that fills every request, so that the app's own ad code runs.
 */
package com.startapp.android.publish.adsCommon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * An interstitial: a plain dialog that reports adHidden when it is closed.
 */
public class StartAppAd extends Ad {
    public StartAppAd(Context context) {
        super(context);
    }

    /** This stand-in has no splash ad. */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        load(listener);
    }

    public boolean isReady() {
        return isLoaded();
    }

    /**
     * @return whether the ad is shown: only a loaded ad is, and only once.
     */
    public boolean showAd(final AdDisplayListener listener) {
        if (!isReady()) {
            listener.adNotDisplayed(this);
            return false;
        }
        consume();
        new AlertDialog.Builder(context)
                .setTitle("Ad")
                .setMessage("A placeholder interstitial ad.")
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.adHidden(StartAppAd.this);
                    }
                })
                .show();
        listener.adDisplayed(this);
        return true;
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
