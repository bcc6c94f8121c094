package app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "philippines.gps.maps";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mapPhilippinesUi14";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.0.3";
  // Fields from build type: release
  public static final String TAG = "OM_CEA63014_4";
  public static final boolean FOR_TAKING_SCREENSHOTS = false;
  public static final boolean IS_DEBUG_LAT_LONG = false;
  // Fields from product flavor: mapPhilippines
  public static final String FLAVOR_FIRST = "mapPhilippines";
  // Fields from product flavor: ui14
  public static final String FLAVOR_LAST = "ui14";
}
