/*
 * Tests the main activity's home screen, its permission-denial dialog, the rating offer, the ad
 * consent form and its back and exit handling, each from a start through TestSupport.startMain.
 * The tests answer the permission request by calling onRequestPermissionsResult directly, then
 * pick the denial dialog as the plain Fad7 in the fragment manager. Shared storage is new for each
 * test, so the main expansion file is absent unless installMainFile puts it there.
 */
package app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.Toolbar;

import app.R;
import app.TestSupport;
import app.ads.AdMob;
import app.fragments.AdsFragment;
import app.fragments.HomeFragment;
import app.fragments.MapDownloaderFragment;
import app.fragments.RatingFragment;
import app.kit.AppSettings;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;

import bratania.android.fad7.Fad7;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends TestSupport {
    /**
     * Short names so the permission answers read as words.
     */
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;

    @Test
    public void homeScreenShowsTheToolbarTheCommandsAndTheBanner() {
        MainActivity activity = startMain().get();

        // The title must match on both the action bar and the toolbar found in the window's view
        // tree.
        assertEquals("Offline Map", activity.getActionBar().getTitle());
        assertEquals("Offline Map", findToolbar(activity.getWindow().getDecorView()).getTitle());
        assertNotNull(find(activity.getSupportFragmentManager(), HomeFragment.class));
        for (int id : new int[]{R.id.cmd__offline_map, R.id.cmd__3d_driving_route, R.id.cmd__my_location,
                R.id.cmd__share, R.id.cmd__more_apps, R.id.cmd__rate_us, R.id.cmd__privacy_policy, R.id.cmd__exit})
            assertTrue(activity.findViewById(id).isShown());
        // The ads fragment's view must sit directly in the container layout, not deeper.
        assertEquals(activity.findViewById(R.id.fragment__ads__container),
                find(activity.getSupportFragmentManager(), AdsFragment.class).getView().getParent());
        // The popup's dialog style goes to a copy of the theme, not to the home screen's own.
        assertFalse(activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsFloating}).getBoolean(0, true));
    }

    @Test
    public void deniedPermissionsSystemSettingsOpensTheAppDetailsAndFinishes() {
        MainActivity activity = startMain().get();
        // The first start requests exactly two permissions.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // One grant and one denial are enough to bring up the denial dialog, which cannot be
        // cancelled, so the user must pick a button.
        Fad7 dialog = answerPermissions(activity, GRANTED, DENIED);
        assertFalse(dialog.isCancelable());
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        // The positive button opens the system's details screen for the app's package in a new
        // task, and the activity finishes.
        Intent settings = nextStartedActivity(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:philippines.gps.maps", settings.getDataString());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedPermissionsCloseOnlyFinishes() {
        MainActivity activity = startMain().get();
        // An empty answer, as from an interrupted request, counts as denied.
        click(answerPermissions(activity), DialogInterface.BUTTON_NEGATIVE);
        // The negative button starts nothing, finishes the activity, and no map downloader
        // fragment is added.
        assertNull(nextStartedActivity(activity));
        assertTrue(activity.isFinishing());
        assertNull(find(activity.getSupportFragmentManager(), MapDownloaderFragment.class));
    }

    /**
     * Clears earlier starts so nextStartedActivity sees only what this answer causes. Only the
     * results array carries values; the permission name array holds the same number of nulls, and
     * no results give two empty arrays.
     */
    private static Fad7 answerPermissions(MainActivity activity, int... results) {
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(99, new String[results.length], results);
        idle();
        return plainDialog(activity.getSupportFragmentManager());
    }

    @Test
    public void ratingIsOfferedOnTheThirdStartOnlyWhenTheMapVerifies() throws Exception {
        // Each startMain is one more start within the same test. The first two starts add no
        // rating fragment; the third, with a readable main file installed, adds it; the fourth
        // does not, so the offer comes only once.
        assertNull(find(startMain().get().getSupportFragmentManager(), RatingFragment.class));
        assertNull(find(startMain().get().getSupportFragmentManager(), RatingFragment.class));
        installMainFile("test.map");
        assertNotNull(find(startMain().get().getSupportFragmentManager(), RatingFragment.class));
        assertNull(find(startMain().get().getSupportFragmentManager(), RatingFragment.class));
    }

    @Test
    public void consentIsAskedStoredAppliedAndCanBeChangedFromTheMenu() {
        MainActivity activity = startMain().get();
        // The first start shows the consent form. Its negative button stores NON_PERSONALIZED, and
        // ad requests then carry the npa extra set to 1.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, AppSettings.Ads.getAdMobConsentStatus(activity));
        assertEquals("1", AdMob.newAdRequest(activity).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // The next start gets the answer back and asks no more; the menu item reopens the form.
        ShadowDialog.reset();
        activity = startMain().get();
        // The dialog list was cleared just before this start, so null means the second start
        // showed no dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        Menu menu = findToolbar(activity.getWindow().getDecorView()).getMenu();
        assertTrue(menu.findItem(R.id.action__change_ad_consent).isVisible());
        // Returns true when the item is handled; idling then lets the reopened form show.
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action__change_ad_consent)));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Depth-first search of the view tree that returns the first toolbar found, or null.
     */
    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar)
            return (Toolbar) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                Toolbar toolbar = findToolbar(((android.view.ViewGroup) view).getChildAt(i));
                if (toolbar != null)
                    return toolbar;
            }
        return null;
    }

    /**
     * A Fad7 that claims every back press, showing that the activity offers back presses to nested
     * fragments before handling them itself.
     */
    public static class BackHandlingFragment extends Fad7 {
        @Override
        public boolean onBackPressed() {
            return true;
        }
    }

    @Test
    public void backGoesToNestedFragmentsFirstThenFinishesWithoutANativeAd() {
        MainActivity activity = startMain().get();
        BackHandlingFragment handlesBack = new BackHandlingFragment();
        // It is added under the home fragment's child manager, so the activity must search nested
        // managers to reach it.
        find(activity.getSupportFragmentManager(), HomeFragment.class).getChildFragmentManager()
                .beginTransaction().add(handlesBack, "back").commitNow();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        handlesBack.getFragmentManager().beginTransaction().remove(handlesBack).commitNow();
        // With that fragment gone and no native ad loaded, back finishes the activity directly
        // instead of showing a popup.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutANativeAdFinishes() {
        MainActivity activity = startMain().get();
        // Without a loaded native ad, exit skips the confirmation popup and finishes the activity.
        click(activity, R.id.cmd__exit);
        assertTrue(activity.isFinishing());
    }
}
