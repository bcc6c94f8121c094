/*
 * Stand-in for Google's consent library, which no package registry serves: it keeps the
 * user's answer on the device and asks for it with a plain dialog.
 */
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

/**
 * The consent form: a plain dialog that offers personalized or non-personalized ads, links the
 * privacy policy, and stores the answer.
 */
public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
    }

    /**
     * This stub always reports the form loaded and never calls onConsentFormError. Google's
     * library loads a web form, and that load can fail.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormLoaded();
            }
        });
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("May the ads be personalized for you? Privacy policy: " + privacyUrl)
                .setCancelable(false)
                .setPositiveButton("Personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close(ConsentStatus.PERSONALIZED);
                    }
                })
                .setNegativeButton("Non-personalized", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        close(ConsentStatus.NON_PERSONALIZED);
                    }
                })
                .show();
        listener.onConsentFormOpened();
    }

    private void close(ConsentStatus status) {
        ConsentInformation.getInstance(context).setConsentStatus(status);
        listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This stub ignores this call and withNonPersonalizedAdsOption, and always offers both
         * answers. In Google's library these calls choose which options the form shows.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
