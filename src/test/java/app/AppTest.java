/*
 * Checks that starting the app under the test host sets up the map graphics factory, Fresco and
 * the StartApp SDK.
 */
package app;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class AppTest extends TestSupport {
    @Test
    public void startSetsUpTheMapGraphicsFrescoAndTheAdSdks() {
        assertTrue(app() instanceof App);
        assertNotNull(AndroidGraphicFactory.INSTANCE);
        assertTrue(Fresco.hasBeenInitialized());

        // StartApp fills requests only once App has initialized it with the app's id.
        AtomicBoolean received = new AtomicBoolean();
        // Only onReceiveAd sets the flag, so a failed load leaves it false and the final assertion
        // fails.
        new StartAppAd(app()).loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                received.set(true);
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
        // Runs the queued main-looper tasks so the load callback has run before the flag is read.
        idle();
        assertTrue(received.get());
    }
}
