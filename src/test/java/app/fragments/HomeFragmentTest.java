/*
 * Robolectric tests that start the main activity, press each command on the home screen and check
 * the intent it starts or the dialog it shows. Each test opens a fresh activity through startHome,
 * so nextStartedActivity sees only what the clicks start. Dialogs are found in fragment managers,
 * and textOf reads their text. Some tests turn on checkActivities, so that an intent no installed
 * app can handle fails and the fallback path runs.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import app.R;
import app.TestSupport;
import app.activities.MainActivity;
import app.activities.MapActivity;

import bratania.android.fad7.Fad7;

import java.io.File;

import org.junit.Test;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeFragmentTest extends TestSupport {
    private static MainActivity startHome() {
        MainActivity activity = startMain().get();
        // Drops any activity the launch itself started, so that the next nextStartedActivity call
        // returns the intent a click caused and not one from startup.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    @Test
    public void offlineMapOpensTheMainFileInTheMapScreen() throws Exception {
        File mainFile = installMainFile("test.map");
        MainActivity activity = startHome();
        click(activity, R.id.cmd__offline_map);

        Intent intent = nextStartedActivity(activity);
        assertEquals(MapActivity.class.getName(), intent.getComponent().getClassName());
        // The map file goes to MapActivity as a serializable extra, so the test compares it with
        // the installed File by equality.
        assertEquals(mainFile, intent.getSerializableExtra(MapActivity.EXTRA_MAP_FILE));
    }

    @Test
    public void drivingRouteOpensTheMapsAppOrAsksToInstallIt() {
        MainActivity activity = startHome();
        click(activity, R.id.cmd__3d_driving_route);
        assertEquals("com.google.android.apps.maps", nextStartedActivity(activity).getPackage());

        // From here on, Robolectric refuses an intent that no activity resolves. No maps app is
        // registered, so the second click cannot open one and must show the install prompt.
        shadowOf(app()).checkActivities(true);
        click(activity, R.id.cmd__3d_driving_route);
        HomeFragment home = find(activity.getSupportFragmentManager(), HomeFragment.class);
        // The prompt is a child fragment of HomeFragment, so it is looked up in that fragment's
        // child manager and not in the activity's.
        Fad7 prompt = find(home.getChildFragmentManager(), Fad7.class);
        assertTrue(prompt.getDialog().isShowing());
        assertEquals(activity.getString(R.string.msg__install_google_maps), textOf(prompt, android.R.id.message));
    }

    @Test
    public void myLocationShowsTheLastKnownPositionOrSaysThereIsNone() {
        // The permission is granted before the click, so the button goes straight to the location
        // lookup. myLocationAsksForThePermissionFirst covers the ungranted case.
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION);
        MainActivity activity = startHome();
        click(activity, R.id.cmd__my_location);
        MyLocationFragment dialog = find(activity.getSupportFragmentManager(), MyLocationFragment.class);
        assertEquals(activity.getString(R.string.msg__no_known_location), textOf(dialog, R.id.text__message));
        // Closes the first dialog so that the lookup after the second click finds the dialog that
        // click opened.
        click(dialog, DialogInterface.BUTTON_POSITIVE);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(14.5995);
        location.setLongitude(120.9842);
        location.setTime(1);
        shadowOf((LocationManager) app().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        click(activity, R.id.cmd__my_location);
        dialog = find(activity.getSupportFragmentManager(), MyLocationFragment.class);
        // The coordinates are printed with six decimals, so 14.5995 becomes 14.599500 and 120.9842
        // becomes 120.984200, one value per line.
        assertEquals("Latitude: 14.599500\nLongitude: 120.984200", textOf(dialog, R.id.text__message));
    }

    @Test
    public void myLocationAsksForThePermissionFirst() {
        MainActivity activity = startHome();
        click(activity, R.id.cmd__my_location);
        // With no permission granted, the click only requests ACCESS_FINE_LOCATION. The request is
        // the first entry of the last permission request the activity made.
        assertEquals(ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void shareSendsTheAppNameAndItsStoreAddress() {
        MainActivity activity = startHome();
        click(activity, R.id.cmd__share);
        Intent share = nextStartedActivity(activity);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Offline Map for Android: https://play.google.com/store/apps/details?id=philippines.gps.maps",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsAndPrivacyPolicyOpenTheirAddresses() {
        MainActivity activity = startHome();
        click(activity, R.id.cmd__more_apps);
        assertEquals("https://example.com/", nextStartedActivity(activity).getDataString());
        click(activity, R.id.cmd__privacy_policy);
        assertEquals("https://example.com/privacy-policy", nextStartedActivity(activity).getDataString());
    }

    @Test
    public void rateUsOpensTheStoreListing() {
        MainActivity activity = startHome();
        click(activity, R.id.cmd__rate_us);
        RatingFragment rating = find(activity.getSupportFragmentManager(), RatingFragment.class);
        click(rating, DialogInterface.BUTTON_POSITIVE);
        // The listing intent is read from the application's shadow, not the activity's.
        Intent listing = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, listing.getAction());
        assertEquals("market://details?id=philippines.gps.maps", listing.getDataString());
        // Pressing the positive button also removes the rating dialog from the fragment manager.
        assertNull(find(activity.getSupportFragmentManager(), RatingFragment.class));
    }

    @Test
    public void rateUsFallsBackToTheWebListingWithoutAStoreApp() {
        MainActivity activity = startHome();
        // With checks on, the market: intent has no resolver and fails. Only the https listing is
        // registered as resolvable below, so the rating has to fall back to it.
        shadowOf(app()).checkActivities(true);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://play.google.com/store/apps/details?id=philippines.gps.maps")),
                new android.content.pm.ResolveInfo());
        click(activity, R.id.cmd__rate_us);
        click(find(activity.getSupportFragmentManager(), RatingFragment.class), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=philippines.gps.maps",
                shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /**
     * Looks the view up inside the dialog's own window. assertNotNull turns a missing id into a
     * plain assertion failure instead of a NullPointerException on getText.
     */
    private static String textOf(Fad7 dialog, int id) {
        TextView view = dialog.getDialog().findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }
}
