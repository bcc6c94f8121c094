package bratania.android.amateur.support.v4;

public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static final int status_bar_notification_info_overflow = 2131624049;
  }

  public static final class id {

    private id() {}

    public static final int action_container                = 2131230735;
    public static final int action_divider                  = 2131230737;
    public static final int action_image                    = 2131230738;
    public static final int action_text                     = 2131230744;
    public static final int actions                         = 2131230745;
    public static final int async                           = 2131230752;
    public static final int blocking                        = 2131230755;
    public static final int chronometer                     = 2131230770;
    public static final int forever                         = 2131230839;
    public static final int icon_group                      = 2131230849;
    public static final int info                            = 2131230854;
    public static final int italic                          = 2131230855;
    public static final int line1                           = 2131230859;
    public static final int line3                           = 2131230860;
    public static final int normal                          = 2131230875;
    public static final int notification_background         = 2131230876;
    public static final int notification_main_column        = 2131230877;
    public static final int notification_main_column_container = 2131230878;
    public static final int right_icon                      = 2131230891;
    public static final int right_side                      = 2131230892;
    public static final int tag_transition_group            = 2131230933;
    public static final int text                            = 2131230934;
    public static final int text2                           = 2131230935;
    public static final int time                            = 2131230967;
    public static final int title                           = 2131230968;
    public static final int cancel_action                   = 2131230763;
    public static final int end_padder                      = 2131230801;
    public static final int none                            = 2131230874;
    public static final int status_bar_latest_event_content = 2131230928;
    public static final int action0                         = 2131230726;
    public static final int media_actions                   = 2131230866;

    public static final int end   = 2131230800;
    public static final int icon  = 2131230848;
    public static final int left  = 2131230858;
    public static final int right = 2131230890;
    public static final int start = 2131230926;
    public static final int top   = 2131230971;

    public static final int bottom = 2131230758;
  }

  public static final class layout {

    private layout() {}

    public static final int notification_action                    = 2131361859;
    public static final int notification_action_tombstone          = 2131361860;
    public static final int notification_template_media            = 2131361870;
    public static final int notification_template_part_chronometer = 2131361872;
    public static final int notification_template_part_time         = 2131361873;
    public static final int notification_media_action              = 2131361861;
    public static final int notification_media_cancel_action       = 2131361862;
    public static final int notification_template_big_media        = 2131361863;
    public static final int notification_template_big_media_narrow = 2131361865;
    public static final int notification_template_lines_media      = 2131361869;
    public static final int notification_template_media_custom     = 2131361871;
    public static final int notification_template_icon_group = 2131361868;
    public static final int notification_template_big_media_custom        = 2131361864;
    public static final int notification_template_big_media_narrow_custom = 2131361866;

    public static final int notification_template_custom_big = 2131361867;
  }

  public static final class integer {

    private integer() {}

    public static final int cancel_button_image_alpha = 2131296267;
    public static final int status_bar_notification_info_maxnum = 2131296279;
  }

  public static final class drawable {

    private drawable() {}

    public static final int notify_panel_notification_icon_bg = 2131165322;
    public static final int notification_template_icon_bg     = 2131165319;
    public static final int notification_template_icon_low_bg = 2131165320;
    public static final int notification_icon_background      = 2131165318;
    public static final int notification_action_background    = 2131165311;
    public static final int notification_tile_bg              = 2131165321;
    public static final int notification_bg                   = 2131165312;
    public static final int notification_bg_low               = 2131165313;
    public static final int notification_bg_low_normal        = 2131165314;
    public static final int notification_bg_low_pressed       = 2131165315;
    public static final int notification_bg_normal            = 2131165316;
    public static final int notification_bg_normal_pressed    = 2131165317;
  }

  public static final class dimen {

    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 2131099735;
    public static final int compat_button_inset_vertical_material   = 2131099736;
    public static final int compat_button_padding_horizontal_material = 2131099737;
    public static final int compat_button_padding_vertical_material = 2131099738;
    public static final int compat_control_corner_material          = 2131099739;

    public static final int notification_action_icon_size                 = 2131099828;
    public static final int notification_action_text_size                 = 2131099829;
    public static final int notification_big_circle_margin                = 2131099830;
    public static final int notification_content_margin_start             = 2131099831;
    public static final int notification_large_icon_height                = 2131099832;
    public static final int notification_large_icon_width                 = 2131099833;
    public static final int notification_main_column_padding_top          = 2131099834;
    public static final int notification_media_narrow_margin              = 2131099835;
    public static final int notification_right_icon_size                  = 2131099836;
    public static final int notification_right_side_padding_top           = 2131099837;
    public static final int notification_small_icon_background_padding    = 2131099838;
    public static final int notification_small_icon_size_as_large         = 2131099839;
    public static final int notification_subtext_size                     = 2131099840;
    public static final int notification_top_pad                          = 2131099841;
    public static final int notification_top_pad_large_text               = 2131099842;
  }

  public static final class color {

    private color() {}

    public static final int notification_action_color_filter = 2131034207;

    public static final int notification_icon_bg_color                    = 2131034208;
    public static final int notification_material_background_media_default_color = 2131034209;
    public static final int primary_text_default_material_dark             = 2131034214;
    public static final int ripple_material_light                          = 2131034219;
    public static final int secondary_text_default_material_dark           = 2131034220;
    public static final int secondary_text_default_material_light          = 2131034221;
  }

  public static final class bool {

    private bool() {}

    public static final int abc_action_bar_embed_tabs = 2130968576;
  }

  public static final class attr {

    private attr() {}

    public static final int coordinatorLayoutStyle = 2130903164;

    public static final int font                      = 2130903216;
    public static final int fontProviderAuthority     = 2130903218;
    public static final int fontProviderCerts         = 2130903219;
    public static final int fontProviderFetchStrategy = 2130903220;
    public static final int fontProviderFetchTimeout  = 2130903221;
    public static final int fontProviderPackage       = 2130903222;
    public static final int fontProviderQuery         = 2130903223;
    public static final int fontStyle                 = 2130903224;
    public static final int fontWeight                = 2130903225;

    public static final int keylines         = 2130903251;
    public static final int statusBarBackground = 2130903371;

    public static final int layout_anchor       = 2130903254;
    public static final int layout_anchorGravity = 2130903255;
    public static final int layout_behavior     = 2130903256;
    public static final int layout_dodgeInsetEdges = 2130903259;
    public static final int layout_insetEdge    = 2130903260;
    public static final int layout_keyline      = 2130903261;
  }

  public static final class styleable {

    private styleable() {}

    public static final int[] CoordinatorLayout = new int[] {
        R.attr.keylines, R.attr.statusBarBackground
    };

    public static final int[] CoordinatorLayout_Layout = new int[] {
        android.R.attr.layout_gravity
          , R.attr.layout_anchor
          , R.attr.layout_anchorGravity
          , R.attr.layout_behavior
          , R.attr.layout_dodgeInsetEdges
          , R.attr.layout_insetEdge
          , R.attr.layout_keyline
    };

    public static final int[] FontFamily = new int[] {
        R.attr.fontProviderAuthority
          , R.attr.fontProviderCerts
          , R.attr.fontProviderFetchStrategy
          , R.attr.fontProviderFetchTimeout
          , R.attr.fontProviderPackage
          , R.attr.fontProviderQuery
    };

    public static final int[] FontFamilyFont = new int[] {
        16844082
          , 16844083
          , 16844095
          , R.attr.font
          , R.attr.fontStyle
          , R.attr.fontWeight
    };

    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;

    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;

    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;

    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
  }

  public static final class style {

    private style() {}

    public static final int Widget_Compat_NotificationActionContainer = 2131689865;
    public static final int Widget_Compat_NotificationActionText       = 2131689866;

    public static final int Widget_Support_CoordinatorLayout = 2131689878;

    public static final int TextAppearance_Compat_Notification            = 2131689736;
    public static final int TextAppearance_Compat_Notification_Info       = 2131689737;
    public static final int TextAppearance_Compat_Notification_Time       = 2131689742;
    public static final int TextAppearance_Compat_Notification_Title      = 2131689744;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689738;
    public static final int TextAppearance_Compat_Notification_Line2       = 2131689739;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689740;
    public static final int TextAppearance_Compat_Notification_Media  = 2131689741;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689743;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689745;
  }
}
