package app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.activities.MainActivity;

import bratania.android.fad7.Fad7;
import bratania.android.phd_play_apk_expansion_files.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as its host starts it, and ways to act on it as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {
    /** The host's device has shared storage, where the app keeps its expansion file: new for each test. */
    @Before
    public void mountSharedStorage() {
        ShadowEnvironment.addExternalDir("sdcard-" + System.nanoTime());
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void grantStoragePermissions() {
        shadowOf(app()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
    }

    /** Puts a test map where the app keeps its main expansion file. */
    protected static File installMainFile(String testMap) throws IOException {
        File file = Files.getMainFile(app());
        file.getParentFile().mkdirs();
        try (InputStream input = TestSupport.class.getResourceAsStream("/maps/" + testMap)) {
            java.nio.file.Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    protected static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void click(Fad7 fad7, int button) {
        ((AlertDialog) fad7.getDialog()).getButton(button).performClick();
        idle();
    }

    protected static Intent nextStartedActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first fragment of that type in the manager or below it. */
    protected static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f))
                return type.cast(f);
            T child = find(f.getChildFragmentManager(), type);
            if (child != null)
                return child;
        }
        return null;
    }

    /** The shown dialog that is a plain Fad7, not a subclass of it. */
    protected static Fad7 plainDialog(FragmentManager manager) {
        for (Fragment f : manager.getFragments())
            if (f.getClass() == Fad7.class)
                return (Fad7) f;
        return null;
    }

    /** Runs the main looper until the condition holds, for two minutes at the most. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 120_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            idle();
        }
        assertTrue("waited for " + what, met);
    }
}
