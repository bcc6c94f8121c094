/*
 * Displays an offline mapsforge map from a File passed in the intent. onCreate builds a tile cache
 * and a renderer layer over a MapFile, then sets zoom and centre from the file's start values. Any
 * failure shows an apology dialog whose messages, including the one sent on dismissal, are routed
 * through getMessenger to fad7Messenger, which finishes the activity. onDestroy releases the map
 * view and the shared graphic resource cache. Callers supply the required file through
 * IntentBuilder.setMapFile.
 */
package app.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import app.BuildConfig;
import app.R;

import bratania.android.fad7.ActivityWithFragments;
import bratania.android.fad7.Fad7;
import bratania.android.fad7.Fad7Handler;
import bratania.android.fad7.MessengerProvider;
import bratania.android.fad7.utils.Views;
import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Param;

import java.io.File;

import org.mapsforge.core.model.LatLong;
import org.mapsforge.map.android.graphics.AndroidGraphicFactory;
import org.mapsforge.map.android.util.AndroidUtil;
import org.mapsforge.map.android.view.MapView;
import org.mapsforge.map.datastore.MapDataStore;
import org.mapsforge.map.layer.cache.TileCache;
import org.mapsforge.map.layer.renderer.TileRendererLayer;
import org.mapsforge.map.reader.MapFile;
import org.mapsforge.map.rendertheme.InternalRenderTheme;

public final class MapActivity extends BaseActivity {
    /**
     * The key starts with the same string as UUID, followed by a suffix.
     */
    @Param(dataTypes = File.class, type = Param.Type.INPUT, required = true)
    public static final String EXTRA_MAP_FILE = "32863bc4-6dee-4b49-a44f-3cf08706c5ae.MAP_FILE";
    public static final String UUID = "32863bc4-6dee-4b49-a44f-3cf08706c5ae";

    private static final int TASK__EXIT_APP = 99;

    /**
     * Finishes on any message for TASK__EXIT_APP, whether a button press or the dismissal message.
     */
    private final Messenger fad7Messenger = new Messenger(new Fad7Handler() {
        @Override
        public void handleMessage(@NonNull Fad7 fad7, int taskId, Message msg) {
            super.handleMessage(fad7, taskId, msg);
            switch (taskId) {
                case TASK__EXIT_APP:
                    finish();
                    break;
            }
        }
    });

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        assignIntentBuilder().setHomeAsUp();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity__map);

        mapView = (MapView) Views.findById(this, R.id.map);

        // Everything that depends on the map file is inside this try, so a bad or unreadable file
        // ends in the error dialog rather than a crash.
        try {
            mapView.setClickable(true);
            mapView.getMapScaleBar().setVisible(true);
            mapView.setBuiltInZoomControls(true);

            // Tiles are cached under the name "mapcache", sized to the display tile size with a
            // screen ratio of 1 and the frame buffer's overdraw factor.
            TileCache tileCache = AndroidUtil.createTileCache(this, "mapcache",
                    mapView.getModel().displayModel.getTileSize(), 1f,
                    mapView.getModel().frameBufferModel.getOverdrawFactor());

            MapDataStore mapDataStore = new MapFile((File) getIntent().getSerializableExtra(EXTRA_MAP_FILE));
            TileRendererLayer tileRendererLayer = new TileRendererLayer(tileCache, mapDataStore,
                    mapView.getModel().mapViewPosition, AndroidGraphicFactory.INSTANCE);
            tileRendererLayer.setXmlRenderTheme(InternalRenderTheme.DEFAULT);

            mapView.getLayerManager().getLayers().add(tileRendererLayer);

            // A file with no stored start zoom opens at level 12.
            Byte startZoomLevel = mapDataStore.startZoomLevel();
            mapView.setZoomLevel(startZoomLevel != null ? startZoomLevel : (byte) 12);

            LatLong startPosition = mapDataStore.startPosition();
            // With no start position in the file, the centre keeps the model's existing value.
            if (startPosition != null) {
                mapView.setCenter(startPosition);
            }

            Log.d(BuildConfig.TAG,
                    MapActivity.class + "::onCreate() -> Start-zoom-level: " + startZoomLevel + " start-position: " + startPosition);
        } catch (Throwable e) {
            Log.e(BuildConfig.TAG, e.getMessage(), e);
            new Fad7(TASK__EXIT_APP, new MessengerProvider[]{this})
                    .setMessage(R.string.msg__error__apologies)
                    .setNegativeButton(R.string.close)
                    .setOnDismissListener(Message.obtain(null, -13))
                    .show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even when setup failed, releasing the view's layers and cache before the activity
        // goes away.
        mapView.destroyAll();
        // The graphic factory's resource cache is process-wide, so it is cleared only after this
        // screen's map is torn down.
        AndroidGraphicFactory.clearResourceMemoryCache();
        super.onDestroy();
    }

    @Override
    public Messenger getMessenger(Fad7 fad7) {
        final Messenger ret;
        switch (fad7.getTaskId()) {
            case TASK__EXIT_APP:
                ret = fad7Messenger;
                break;

            default:
                ret = super.getMessenger(fad7);
                break;
        }

        return ret;
    }

    /**
     * Intent builder for this Activity.
     */
    public static final class IntentBuilder extends ActivityWithFragments.IntentBuilder {
        public IntentBuilder(@NonNull Context context) {
            super(context, MapActivity.class);
        }

        /**
         * The generic return type lets calls stay chained on a subclass builder; the cast is
         * unchecked, so T must match the real builder type.
         */
        public <T extends IntentBuilder> T setMapFile(@NonNull File value) {
            getIntent().putExtra(EXTRA_MAP_FILE, value);
            return (T) this;
        }
    }
}
