/*
 * Sets up process-wide libraries once when the application starts: the mapsforge graphic factory
 * and Fresco first, then each ad SDK, which is initialized only when its helper reports support
 * and returns a non-null app id.
 */
package app;

import android.app.Application;

import app.ads.AdMob;
import app.ads.StartApp;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.mapsforge.map.android.graphics.AndroidGraphicFactory;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Needs to run before any map is rendered, because MapActivity's renderer layer uses
        // AndroidGraphicFactory.INSTANCE.
        AndroidGraphicFactory.createInstance(this);

        Fresco.initialize(getApplicationContext());

        // Init AdMob
        if (AdMob.isSupported(this)) {
            String appId = AdMob.getAppId(this);
            if (appId != null) MobileAds.initialize(getApplicationContext(), appId);
        }

        if (StartApp.isSupported(this)) {
            final String appId = StartApp.getAppId(this);
            // A null id skips the SDK entirely instead of initializing it with nothing.
            if (appId != null) {
                StartAppSDK.init(this, appId, false);
                StartAppAd.disableSplash();
            }
        }
    }
}
