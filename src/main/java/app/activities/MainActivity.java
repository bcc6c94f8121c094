/*
 * Home screen that hosts HomeFragment and makes map downloading wait for storage permissions. On
 * create it checks read and write storage permission on API 23 and later and requests both if
 * either is missing; otherwise it shows MapDownloaderFragment at once. The permission result
 * either shows that downloader or opens a non-cancellable dialog whose reply, routed through
 * getMessenger to fad7Messenger, ends the activity. It also counts app starts to offer a rating
 * dialog and shows an ad-consent menu item when consent info is available.
 */
package app.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import app.BuildConfig;
import app.R;
import app.fragments.HomeFragment;
import app.fragments.MapDownloaderFragment;
import app.fragments.RatingFragment;
import app.kit.AppSettings;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.Fad7Handler;
import bratania.android.fad7.MessengerProvider;
import bratania.android.phd_play_apk_expansion_files.Files;
import bratania.android.res.intents.ActivityBuilder;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public final class MainActivity extends BaseAdsActivity {
    /**
     * Handles replies from the permissions dialog; every reply for that task ends in finish(), so
     * the app can't continue without the permissions.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fad7, int taskId, Message msg) {
            super.handleMessage(fad7, taskId, msg);
            switch (taskId) {
                case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                    switch (msg.what) {
                        case DialogInterface.BUTTON_POSITIVE:
                            // A failure to open the settings screen is only logged; the activity
                            // still finishes below.
                            try {
                                new ActivityBuilder(getContext(), new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + BuildConfig.APPLICATION_ID))).makeRestartTask().start();
                            } catch (Throwable t) {
                                Log.e(BuildConfig.TAG, t.getMessage(), t);
                            }
                            break;
                    }

                    /* Anyway, we must quit. */
                    finish();
                    break;
            }
        }
    });
    /**
     * Shares the value 99 with REQ__REQUIRED_PERMISSIONS without conflict, since one is matched as
     * a Fad7 task id and the other as a permission request code.
     */
    private static final int TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP = 99;
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
    };
    private static final int REQ__REQUIRED_PERMISSIONS = 99;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        assignIntentBuilder().setLayoutId(R.layout.activity__main)
                .setFragment(HomeFragment.class, R.id.fragment__home);

        super.onCreate(savedInstanceState);

        /* Must request all required permissions. Before that, check permissions. */
        boolean granted = true;
        // Below API 23 permissions are granted at install, so granted stays true and no request is
        // made.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String p : REQUIRED_PERMISSIONS) {
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    // One request covers both permissions, so the loop stops at the first missing
                    // one.
                    requestPermissions(REQUIRED_PERMISSIONS, REQ__REQUIRED_PERMISSIONS);
                    break;
                }
            }
        }

        // When a permission request is pending, the downloader is shown from
        // onRequestPermissionsResult instead; a recreated activity skips it here.
        if (savedInstanceState == null && granted)
            new MapDownloaderFragment().show(getSupportFragmentManager());

        try {
            // The rating dialog shows only when the returned count is exactly 3, for example 1 and
            // 2 skip, 3 shows and 4 onward skip, and only if the main expansion file verifies. Any
            // error is logged and never stops startup.
            if (AppSettings.incrementAppStartCount(this) == 3 &&
                    Files.verifyPartialContentOfMainFile(this)) {
                new RatingFragment().show(getSupportFragmentManager(),
                        "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
            }
        } catch (Throwable t) {
            Log.e(BuildConfig.TAG, t.getMessage(), t);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ__REQUIRED_PERMISSIONS:
                // An empty result array, as when the request is interrupted, counts as denied, and
                // so does any single entry that isn't granted.
                boolean granted = grantResults != null && grantResults.length > 0;
                if (granted) {
                    for (int r : grantResults) {
                        if (r != PackageManager.PERMISSION_GRANTED) {
                            granted = false;
                            break;
                        }
                    }
                }

                if (granted) {
                    new MapDownloaderFragment().show(getSupportFragmentManager());
                } else {
                    // This activity is the messenger provider, so the button chosen is delivered
                    // via getMessenger to fad7Messenger.
                    new Fad7(TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP, new MessengerProvider[]{this})
                            .setCancellable(false)
                            .setMessage(R.string.msg__missing_required_permissions)
                            .setPositiveButton(R.string.text__system_settings)
                            .setNegativeButton(R.string.close)
                            .show(getSupportFragmentManager());
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity__main, menu);
        menu.findItem(R.id.action__change_ad_consent).setVisible(ADMOB_CONSENT_INFO_AVAILABLE.get());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case R.id.action__change_ad_consent:
                ret = true;
                // The event is consumed here so the parent handler never sees it.
                collectUserAdConsent();
                break;

            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        final Messenger ret;
        // Only the permissions dialog is routed to the local handler; other tasks fall back to the
        // parent's messenger.
        switch (fad7.getTaskId()) {
            case TASK__ENABLE_REQUIRED_PERMISSIONS_OR_EXIT_APP:
                ret = fad7Messenger;
                break;

            default:
                ret = super.getMessenger(fad7);
                break;
        }

        return ret;
    }
}
