/*
 * Drives the main activity through the second ad provider's path. It waits until the native banner
 * and an interstitial have loaded, checks that the banner survives a rebuilt fragment view, and
 * checks that an interstitial shows only while the activity is resumed and sends its broadcast
 * once, when it is dismissed. It then checks that the leaving and exit popups carry the native
 * banner, choose between staying and finishing, and come back after recreation. Each wait uses
 * TestSupport.waitFor, which idles the main looper for up to two minutes.
 */
package app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.R;
import app.TestSupport;
import app.fragments.AdsFragment;
import app.widgets.StartAppNativeBanner;

import bratania.android.gi3.Gi3;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * AdMob fails here (no network) after about a minute; then StartApp, the second provider, serves.
 */
public class AdFallbackTest extends TestSupport {
    /**
     * The action passed to showInterstitialAd; the receiver below counts deliveries of it under
     * the app's internal broadcast permission.
     */
    private static final String ACTION = "test.ACTION_AFTER_AD";

    @Test
    public void theStartAppNativeBannerAndInterstitialShowOnceAdMobFails() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        ViewGroup container = activity.findViewById(R.id.ad_view_container);
        // All three must hold, so that the banner's content has arrived and not just its empty
        // view.
        waitFor("StartApp's ads", () -> activity.isInterstitialAdLoaded()
                && container.getChildCount() > 0 && ((TextView) container.findViewById(R.id.text__title)).length() > 0);

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof StartAppNativeBanner);
        assertEquals("Placeholder ad", ((TextView) container.findViewById(R.id.text__title)).getText().toString());

        // A banner view rebuilt while the fragment lives on shows the same banner.
        View banner = container.getChildAt(0);
        AdsFragment ads = find(activity.getSupportFragmentManager(), AdsFragment.class);
        // Detach and attach rebuild the fragment's view while keeping the fragment instance, so
        // the container is new but the same banner view must be moved into it.
        activity.getSupportFragmentManager().beginTransaction().detach(ads).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(ads).commitNow();
        ViewGroup rebuilt = activity.findViewById(R.id.ad_view_container);
        assertNotSame(container, rebuilt);
        assertSame(banner, rebuilt.getChildAt(0));

        AtomicInteger received = new AtomicInteger();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.incrementAndGet();
            }
        }, Gi3.newIntentFilter(null, ACTION), Gi3.getPermission(activity), null);

        // While paused, the call must refuse and return false; after resume the same call shows
        // the ad.
        controller.pause();
        assertFalse(activity.showInterstitialAd(ACTION));
        controller.resume();
        assertTrue(activity.showInterstitialAd(ACTION));
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        idle();
        // Idling with the ad still open must not deliver the broadcast, which is sent only once
        // the ad goes away.
        assertEquals(0, received.get());

        ad.dismiss();
        idle();
        assertEquals(1, received.get());
        // A later close callback must not send the broadcast again, so the action fires once for
        // each shown ad.
        activity.onInterstitialAdClosed();
        idle();
        assertEquals(1, received.get());

        // Waits for a fresh interstitial to load before showing one without an action.
        waitFor("the next StartApp interstitial", activity::isInterstitialAdLoaded);
        assertTrue(activity.showInterstitialAd());
    }

    @Test
    public void theLeavingAndExitPopupsShowTheNativeAd() throws Exception {
        ActivityController<MainActivity> controller = startMain();
        MainActivity activity = controller.get();
        // Polls until the call returns true, which both waits for a native ad and opens the
        // leaving popup.
        waitFor("a native ad for the popups", () -> activity.showNativeAdFragmentForLeaving(false));
        BaseAdsActivity.NativeAdFragment leaving = popup(activity);
        // In the leaving popup the negative label reads Minimize, and the positive button keeps
        // the activity running.
        assertEquals("Minimize", text(leaving, R.id.text__negative));
        click(leaving, R.id.cmd__positive);
        assertFalse(activity.isFinishing());

        // Back opens a popup whose positive label reads Stay; choosing it dismisses the popup
        // without finishing.
        activity.onBackPressed();
        idle();
        assertEquals("Stay", text(popup(activity), R.id.text__positive));
        click(popup(activity), R.id.cmd__positive);

        click(activity, R.id.cmd__exit);
        BaseAdsActivity.NativeAdFragment exit = popup(activity);
        // The exit popup shows the confirmation message with the native banner as the first child
        // of its body.
        assertEquals(activity.getString(R.string.msg__confirm_exiting_app), text(exit, R.id.text__message));
        assertTrue(((ViewGroup) exit.getDialog().findViewById(R.id.body)).getChildAt(0) instanceof StartAppNativeBanner);
        click(exit, R.id.cmd__positive);
        assertFalse(activity.isFinishing());

        click(activity, R.id.cmd__exit);
        // The exit popup's negative button finishes the activity.
        click(popup(activity), R.id.cmd__negative);
        assertTrue(activity.isFinishing());

        // Clears the private finished flag by reflection so the same instance can be used again to
        // test back's negative choice.
        ReflectionHelpers.setField(Activity.class, activity, "mFinished", false);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        click(popup(activity), R.id.cmd__negative);
        assertTrue(activity.isFinishing());

        // Turning the device restores the open popup before the new activity has any ad.
        ReflectionHelpers.setField(Activity.class, activity, "mFinished", false);
        activity.onBackPressed();
        popup(activity);
        // recreate tears down the activity and builds a new one from its saved state, and the
        // popup fragment is expected to come back with it.
        MainActivity turned = controller.recreate().get();
        idle();
        BaseAdsActivity.NativeAdFragment open = null;
        for (Fragment f : turned.getSupportFragmentManager().getFragments())
            if (f instanceof BaseAdsActivity.NativeAdFragment)
                open = (BaseAdsActivity.NativeAdFragment) f;
        assertTrue(open.getDialog().isShowing());
        assertEquals("Stay", text(open, R.id.text__positive));
        click(open, R.id.cmd__positive);
        assertFalse(turned.isFinishing());
    }

    /**
     * Idles first so pending fragment transactions commit, then requires the found popup's dialog
     * to be showing; find also searches nested managers.
     */
    private static BaseAdsActivity.NativeAdFragment popup(MainActivity activity) {
        idle();
        BaseAdsActivity.NativeAdFragment popup = find(activity.getSupportFragmentManager(), BaseAdsActivity.NativeAdFragment.class);
        assertTrue(popup.getDialog().isShowing());
        return popup;
    }

    /**
     * The popup is its own dialog window, so its views are looked up in the dialog, not in the
     * activity.
     */
    private static String text(BaseAdsActivity.NativeAdFragment popup, int id) {
        return ((TextView) popup.getDialog().findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so whatever the click triggers is processed before the caller checks.
     */
    private static void click(BaseAdsActivity.NativeAdFragment popup, int id) {
        popup.getDialog().findViewById(id).performClick();
        idle();
    }
}
