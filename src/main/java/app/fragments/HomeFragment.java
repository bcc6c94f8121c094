/*
 * Home screen whose command views each start one action: opening an external app or page, showing
 * a dialog, finishing the activity, or going through the Gi3 route. The offline map, my location
 * and share commands first offer the hosting BaseAdsActivity a chance to show an interstitial;
 * only if it declines is the action passed to Gi3.sendBroadcast. The same three action strings are
 * registered in shouldUseGi3 and matched in onReceiveGi3Broadcast, which performs the real work.
 * Fad7 dialogs shown from here get their messages through one shared Messenger.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.BuildConfig;
import app.R;
import app.activities.BaseAdsActivity;
import app.activities.MapActivity;
import app.kit.AppSettings;
import app.kit.Assets;

import bratania.android.fad7.Fad7;
import bratania.android.fad7.Fad7Handler;
import bratania.android.fad7.MessengerProvider;
import bratania.android.fad7.utils.Views;
import bratania.android.gi3.Gi3;
import bratania.android.phd_play_apk_expansion_files.Files;
import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;

/**
 * Home screen.
 */
public final class HomeFragment extends BaseFragment implements MessengerProvider<Fad7> {
    /**
     * Prefix joined to each action name below, keeping these action strings apart from any others
     * that use the same ".GI3" suffixes.
     */
    private static final String UUID = "037f23d2-7228-4c56-822a-9fb4717e143c";

    private static final String GI3_ACTION__SHOW_OFFLINE_MAP = UUID + ".GI3" + ".SHOW_OFFLINE_MAP";

    private static final String GI3_ACTION__SHOW_MY_LOCATION = UUID + ".GI3" + ".SHOW_MY_LOCATION";

    private static final String GI3_ACTION__SHARE_APP = UUID + ".GI3" + ".SHARE_APP";

    /**
     * Handed out by getMessenger to every Fad7 shown here; no task id has its own case, so each
     * message falls through to the default handling of Fad7Handler.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(Fad7 fragment, int taskId, Message msg) {
            switch (taskId) {
                default:
                    super.handleMessage(fragment, taskId, msg);
            }
        }
    });

    private final View.OnClickListener commandViewsOnClickListener = view -> {
        switch (view.getId()) {
            case R.id.cmd__offline_map:
                Activity activity = getActivity();
                // When the activity reports that it showed an interstitial for this action, the
                // action is not sent from here; the action string goes to the activity instead.
                if (activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(GI3_ACTION__SHOW_OFFLINE_MAP))
                    break;

                Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_OFFLINE_MAP);
                break;

            case R.id.cmd__3d_driving_route:
                // Opens a bare ACTION_VIEW limited to the maps app package; if no activity in that
                // package can take it, the error is logged and a dialog asks the user to install
                // the app.
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW).setPackage("com.google.android.apps.maps")
                    );
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                    new Fad7().setMessage(R.string.msg__install_google_maps)
                            .setPositiveButton(android.R.string.ok)
                            .show(getChildFragmentManager());
                }
                break;

            case R.id.cmd__my_location:
                activity = getActivity();
                if (activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(GI3_ACTION__SHOW_MY_LOCATION))
                    break;

                Gi3.sendBroadcast(getContext(), GI3_ACTION__SHOW_MY_LOCATION);
                break;

            case R.id.cmd__share:
                activity = getActivity();
                if (activity instanceof BaseAdsActivity
                        && ((BaseAdsActivity) activity).showInterstitialAd(GI3_ACTION__SHARE_APP))
                    break;

                Gi3.sendBroadcast(getContext(), GI3_ACTION__SHARE_APP);
                break;

            case R.id.cmd__more_apps:
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .setData(
                                            Uri.parse(getString(R.string.about__developer_website))
                                    )
                    );
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                }
                break;

            case R.id.cmd__rate_us:
                try {
                    // Any Throwable from showing the rating dialog is logged and swallowed, so a
                    // failed show leaves the screen as it was.
                    new RatingFragment().show(getFragmentManager(), "16535bfb-0ab9-4372-a1e9-08286da3ca7e");
                } catch (Throwable t) {
                    Log.e(BuildConfig.TAG, t.getMessage(), t);
                }
                break;

            case R.id.cmd__privacy_policy:
                try {
                    startActivity(
                            new Intent(Intent.ACTION_VIEW)
                                    .setData(
                                            Uri.parse(getString(R.string.about__privacy_policy_uri))
                                    )
                    );
                } catch (ActivityNotFoundException e) {
                    Log.e(BuildConfig.TAG, e.getMessage(), e);
                }
                break;

            case R.id.cmd__exit:
                activity = getActivity();
                // The activity is finished unless all three hold: the host is a BaseAdsActivity,
                // the exit popup setting is on, and the activity reports that it showed its
                // leaving ad.
                if (!(activity instanceof BaseAdsActivity
                        && AppSettings.Ads.isPopupEnabledForExitMenuItem(getContext())
                        && ((BaseAdsActivity) activity).showNativeAdFragmentForLeaving(true))) {
                    finishActivity();
                }
                break;

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment is shown as a dialog but not as an alert dialog, no content view is
        // inflated and null is returned.
        return getShowsDialog() && !isUsedForAlertDialog(inflater)
                ? null
                : inflater.inflate(R.layout.fragment__home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        for (int id : new int[]{
                R.id.cmd__offline_map,
                R.id.cmd__3d_driving_route,
                R.id.cmd__my_location,
                R.id.cmd__share,
                R.id.cmd__more_apps,
                R.id.cmd__rate_us,
                R.id.cmd__privacy_policy,
                R.id.cmd__exit}) {

            // Each id must be in the inflated layout, since the lookup result is used without a
            // null check.
            view.findViewById(id).setOnClickListener(commandViewsOnClickListener);
        }

        // Apply the optional custom font from assets to the command labels.
        Typeface typefaceForTextViews = null;
        // An empty resource string means no custom font; a non-empty path that Assets.getTypeface
        // cannot load also leaves the typeface null, and the labels keep their default font.
        String assetFontPath = getResources().getString(R.string.fragment__home__text__asset_font);
        if (!TextUtils.isEmpty(assetFontPath)) {
            typefaceForTextViews = Assets.getTypeface(getContext(), assetFontPath);
        }
        if (typefaceForTextViews != null) {
            for (int id : new int[]{
                    R.id.text__offline_map,
                    R.id.text__3d_driving_route,
                    R.id.text__my_location,
                    R.id.text__share,
                    R.id.text__more_apps,
                    R.id.text__rate_us,
                    R.id.text__privacy_policy,
                    R.id.text__exit}) {

                // Unlike the command views, labels are looked up with a null check, so a layout
                // without some of them still works.
                TextView textView = (TextView) Views.findById(view, id);
                if (textView != null)
                    textView.setTypeface(typefaceForTextViews);
            }
        }
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        return fad7Messenger;
    }

    @Override
    protected IntentFilter shouldUseGi3() {
        // Registers exactly the three action strings sent by the click listener, so only those
        // reach onReceiveGi3Broadcast.
        return Gi3.newIntentFilter(null,
                GI3_ACTION__SHOW_OFFLINE_MAP,
                GI3_ACTION__SHOW_MY_LOCATION,
                GI3_ACTION__SHARE_APP
        );
    }

    @Override
    protected void onReceiveGi3Broadcast(
            @NonNull BroadcastReceiver receiver,
            @NonNull Intent intent,
            @Nullable String action,
            @Nullable Uri data) {

        // The base class gets the broadcast first; then at most one branch runs, and an action
        // matching none of the three is ignored here.
        super.onReceiveGi3Broadcast(receiver, intent, action, data);
        if (GI3_ACTION__SHOW_OFFLINE_MAP.equals(action)) {
            // Opens the map screen on the main file from Files.
            new MapActivity.IntentBuilder(getContext()).setMapFile(Files.getMainFile(getContext()))
                    .start();
        } else if (GI3_ACTION__SHOW_MY_LOCATION.equals(action)) {
            new MyLocationFragment().show(getChildFragmentManager());
        } else if (GI3_ACTION__SHARE_APP.equals(action)) {
            try {
                // The shared text is the formatted app label, then ": ", then the store link; when
                // no activity handles ACTION_SEND the error is only logged.
                startActivity(new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, String.format("%s: %s",
                                getString(R.string.ptext__s_for_android, getString(R.string.app_name)),
                                "https://play.google.com/store/apps/details?id=philippines.gps.maps"
                        )));
            } catch (ActivityNotFoundException e) {
                Log.e(BuildConfig.TAG, e.getMessage(), e);
            }
        }
    }
}
