package bratania.android.ads;

/**
 * Resource IDs.
 * 
 */
public final class R {

  public static final class string {

    private string() {}

    public static final int common_google_play_services_unknown_issue = 2131623980;

    public static final int s1 = 2131624040;

    public static final int s2 = 2131624041;

    public static final int s3 = 2131624042;

    public static final int s4 = 2131624043;

    public static final int s5 = 2131624044;

    public static final int s6 = 2131624045;

    public static final int s7 = 2131624046;

  }

  public static final class integer {

    private integer() {}

    public static final int google_play_services_version = 2131296272;
  }

  public static final class id {

    private id() {}

    public static final int auto = 2131230753;
    public static final int center = 2131230764;
    public static final int none = 2131230874;
    public static final int normal = 2131230875;
    public static final int radio = 2131230887;
    public static final int text = 2131230934;
    public static final int text2 = 2131230935;
    public static final int wrap_content = 2131230988;

  }

  /** Styleable keys. */
  public static final class styleable {

    private styleable() {}

    public static final int[] AdsAttrs = new int[] { R.attr.adSize, R.attr.adSizes, R.attr.adUnitId };

    public static final int AdsAttrs_adSize = 0;

    public static final int AdsAttrs_adSizes = 1;

    public static final int AdsAttrs_adUnitId = 2;
  }

  public static final class style {

    private style() {}

    public static final int Theme_IAPTheme = 2131689783;
  }

  public static final class attr {

    private attr() {}

    public static final int adSize = 2130903077;

    public static final int adSizes = 2130903078;

    public static final int adUnitId = 2130903079;

  }
}
