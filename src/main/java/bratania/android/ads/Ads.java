/*
 * Holds fixed constants that identify the ads library, read through static fields; only the
 * calendar value is built when the class loads.
 */
package bratania.android.ads;

import bratania.android.underdogs.NonNull;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * General information about the library {@code ads}.
 * 
 */
public final class Ads {

  /**
   * Private and empty so that no instance can be made outside the class.
   */
  private Ads() {}

  @NonNull
  public static final Calendar RELEASE_DATE = new GregorianCalendar(2018, Calendar.OCTOBER, 4);
  @NonNull
  public static final String LIB_CODE_NAME = "ads";
  @NonNull
  public static final String LIB_NAME = "Ads";
  @NonNull
  public static final String LIB_VERSION_NAME = "0.1.0";
  @NonNull
  public static final String TAG = "ADS_24D71C49_0.1.0";
  @NonNull
  public static final String UUID = "9a1a5a48-f7fb-4af2-b9af-46b389ac547f";
}
