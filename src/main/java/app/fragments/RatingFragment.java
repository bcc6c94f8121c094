/*
 * Asks the user to rate the app. Rate now opens the app's store listing (the store app, else its
 * web page); Later only closes.
 */
package app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.BuildConfig;
import app.R;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.Fad7Handler;
import bratania.android.fad7.MessengerProvider;

public final class RatingFragment extends Fad7 implements MessengerProvider<Fad7> {
    /**
     * The button's message arrives after the dialog is gone, so the listing is opened from the
     * application context.
     */
    private Context appContext;

    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message msg) {
            super.handleMessage(fad7, taskId, msg);
            if (msg.what == DialogInterface.BUTTON_POSITIVE)
                openStoreListing();
        }
    });

    public RatingFragment() {
        setMessage(R.string.msg__rate_app);
        setPositiveButton(R.string.text__rate_now);
        setNegativeButton(R.string.text__later);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appContext = context.getApplicationContext();
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        return fad7Messenger;
    }

    private void openStoreListing() {
        try {
            appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            appContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
