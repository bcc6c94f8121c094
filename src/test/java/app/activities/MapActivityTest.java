/*
 * Opens the map activity on files placed as the main expansion file. It checks the map view's
 * starting centre and zoom, the up arrow, and the apology dialog shown when the file cannot be
 * read or does not exist. Each test builds its intent with MapActivity.IntentBuilder and idles the
 * looper so queued setup finishes before the checks.
 */
package app.activities;

import android.content.DialogInterface;
import android.view.MenuItem;

import app.R;
import app.TestSupport;

import bratania.android.fad7.Fad7;

import java.io.File;

import org.junit.Test;
import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.view.MapView;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MapActivityTest extends TestSupport {
    private static ActivityController<MapActivity> open(File mapFile) {
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                new MapActivity.IntentBuilder(app()).setMapFile(mapFile).getIntent()).setup();
        idle();
        return controller;
    }

    private static MapView mapView(MapActivity activity) {
        return activity.findViewById(R.id.map);
    }

    @Test
    public void opensTheMapAtItsStartPositionAndZoomWithAnUpArrowThatFinishes() throws Exception {
        ActivityController<MapActivity> controller = open(installMainFile("test.map"));
        MapActivity activity = controller.get();
        // The expected centre and zoom are the test map's own start position and zoom, compared
        // within 1e-4 degrees.
        LatLong center = mapView(activity).getModel().mapViewPosition.getCenter();
        assertEquals(14.5995, center.latitude, 1e-4);
        assertEquals(120.9842, center.longitude, 1e-4);
        assertEquals(14, mapView(activity).getModel().mapViewPosition.getZoomLevel());

        // A menu item with the platform home id stands for the up arrow; handling it returns true
        // and finishes the activity.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(up));
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the teardown path also runs on a loaded map.
        controller.pause().stop().destroy();
    }

    @Test
    public void aMapWithoutAStartPositionOpensAtItsCentre() throws Exception {
        MapActivity activity = open(installMainFile("test-no-start.map")).get();
        LatLong center = mapView(activity).getModel().mapViewPosition.getCenter();
        // Without a start position the map opens at the centre of the second test map.
        assertEquals(14.6, center.latitude, 1e-4);
        assertEquals(120.985, center.longitude, 1e-4);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aBadMapFileShowsTheApologyWhoseDismissalFinishes() throws Exception {
        File bad = installMainFile("test.map");
        // Overwrites the copied map with plain text, so the file exists but cannot be read as a
        // map.
        java.nio.file.Files.write(bad.toPath(), "not a map".getBytes());
        MapActivity activity = open(bad).get();
        Fad7 apology = plainDialog(activity.getSupportFragmentManager());
        assertTrue(apology.getDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Dismissing the dialog directly, not through a button, also finishes the activity.
        apology.getDialog().dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theApologysCloseButtonFinishes() throws Exception {
        // A path in the files folder that was never created, so the map file is missing rather
        // than corrupt.
        MapActivity activity = open(new File(app().getFilesDir(), "missing.map")).get();
        click(plainDialog(activity.getSupportFragmentManager()), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
