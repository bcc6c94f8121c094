/*
 * Tests for the fragment that downloads the main map file when the main activity starts. A JDK
 * HttpServer on this machine serves the map, bound to the host, port and path read from
 * map_server__url. Each test sets up the server and storage permission, starts the activity, then
 * waits for the downloader fragment to go away or checks that it never appears. stopServer runs
 * after each test, so the next test can bind the same port again.
 */
package app.fragments;

import android.net.Uri;

import app.R;
import app.TestSupport;
import app.activities.MainActivity;

import bratania.android.fad7.Fad7;
import bratania.android.phd_play_apk_expansion_files.Files;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapDownloaderFragmentTest extends TestSupport {
    private HttpServer server;

    /** A map server on this machine, at the address that the app is set to, answering with that status. */
    private void serve(int status, byte[] body) throws Exception {
        Uri url = Uri.parse(app().getString(R.string.map_server__url));
        // Uri.getPort gives -1 when the address names no port, and InetSocketAddress rejects -1.
        // So map_server__url must carry an explicit port.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            // The JDK server treats a length of 0, as in the 404 test, as chunked with an empty
            // body. Any other length is sent as a fixed Content-Length.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Tests that never call serve leave server null.
        if (server != null)
            server.stop(0);
    }

    private static byte[] testMap() throws Exception {
        try (InputStream input = MapDownloaderFragmentTest.class.getResourceAsStream("/maps/test.map")) {
            byte[] data = new byte[4096];
            // Reads once into a 4096-byte buffer and trims the copy to the count read. So the test
            // map must fit in 4096 bytes and arrive in a single read. An empty resource makes read
            // return -1, and copyOf then throws.
            return java.util.Arrays.copyOf(data, input.read(data));
        }
    }

    @Test
    public void downloadsTheMissingMapThenDismisses() throws Exception {
        byte[] map = testMap();
        serve(200, map);
        grantStoragePermissions();
        MainActivity activity = startMain().get();
        // With storage already granted, startup asks for no permission before downloading.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        waitFor("the download", () -> find(activity.getSupportFragmentManager(), MapDownloaderFragment.class) == null);
        assertArrayEquals(map, java.nio.file.Files.readAllBytes(Files.getMainFile(activity).toPath()));
        // After a good download, no failure dialog is left behind.
        assertNull(plainDialog(activity.getSupportFragmentManager()));
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
        serve(404, new byte[0]);
        grantStoragePermissions();
        MainActivity activity = startMain().get();

        waitFor("the failure", () -> find(activity.getSupportFragmentManager(), MapDownloaderFragment.class) == null);
        Fad7 failure = plainDialog(activity.getSupportFragmentManager());
        assertNotNull(failure);
        assertTrue(failure.getDialog().isShowing());
        File mainFile = Files.getMainFile(activity);
        assertFalse(mainFile.exists());
        // A failed download leaves neither the main file nor its ".part" file.
        assertFalse(new File(mainFile.getPath() + ".part").exists());
    }

    @Test
    public void aMapThatVerifiesIsNotDownloadedAgain() throws Exception {
        // No server is started here, so any download attempt would fail. The installed file keeps
        // its 688 bytes only if it is accepted as it is.
        installMainFile("test-no-start.map");
        grantStoragePermissions();
        MainActivity activity = startMain().get();
        assertNull(find(activity.getSupportFragmentManager(), MapDownloaderFragment.class));
        assertEquals(688, Files.getMainFile(activity).length());
    }
}
