package com.jalvetec.framework;

public final class R {
  private R() {}

  public static final class attr {
    public static int bottom_left_corner_radius = 2130968747;

    public static int bottom_left_shadow_radius = 2130968748;

    public static int bottom_right_corner_radius = 2130968749;

    public static int bottom_right_shadow_radius = 2130968750;

    public static int corner_radius = 2130968942;

    public static int corner_size = 2130968943;

    public static int corner_size_left_bottom = 2130968944;

    public static int corner_size_left_top = 2130968945;

    public static int corner_size_right_bottom = 2130968946;

    public static int corner_size_right_top = 2130968947;

    public static int draw_bg_include_padding = 2130969058;

    public static int radius = 2130969671;

    public static int scale_size = 2130969716;

    public static int shadow_color = 2130969735;

    public static int shadow_radius = 2130969736;

    public static int shadow_x = 2130969737;

    public static int shadow_y = 2130969738;

    public static int top_left_corner_radius = 2130970008;

    public static int top_left_shadow_radius = 2130970009;

    public static int top_right_corner_radius = 2130970010;

    public static int top_right_shadow_radius = 2130970011;

    private attr() {}
  }

  public static final class dimen {
    public static int font_body = 2131165402;

    public static int font_button = 2131165403;

    public static int font_caption = 2131165404;

    public static int font_headline = 2131165405;

    public static int font_large = 2131165406;

    public static int font_subheading = 2131165407;

    public static int font_title = 2131165408;

    public static int font_ultra_large = 2131165409;

    private dimen() {}
  }

  public static final class Id {
    public static int statusbarutil_fake_status_bar_view = 2131299584;

    public static int statusbarutil_translucent_view = 2131299585;

    private Id() {}
  }

  public static final class styleable {
    public static int[] RoundConstraintLayout = {2130969671};

    public static int RoundConstraintLayout_radius;

    public static int[] RoundRectImageViewCorner = {2130968943, 2130968944, 2130968945, 2130968946,
        2130968947, 2130969716};

    public static int RoundRectImageViewCorner_corner_size;

    public static int RoundRectImageViewCorner_corner_size_left_bottom = 1;

    public static int RoundRectImageViewCorner_corner_size_left_top = 2;

    public static int RoundRectImageViewCorner_corner_size_right_bottom = 3;

    public static int RoundRectImageViewCorner_corner_size_right_top = 4;

    public static int RoundRectImageViewCorner_scale_size = 5;

    public static int[] ShadowConstraintLayout2 = {2130968747, 2130968748, 2130968749, 2130968750,
        2130968942, 2130969058, 2130969735, 2130969736, 2130969737, 2130969738, 2130970008,
        2130970009, 2130970010, 2130970011};

    public static int ShadowConstraintLayout2_bottom_left_corner_radius;

    public static int ShadowConstraintLayout2_bottom_left_shadow_radius = 1;

    public static int ShadowConstraintLayout2_bottom_right_corner_radius = 2;

    public static int ShadowConstraintLayout2_bottom_right_shadow_radius = 3;

    public static int ShadowConstraintLayout2_corner_radius = 4;

    public static int ShadowConstraintLayout2_draw_bg_include_padding = 5;

    public static int ShadowConstraintLayout2_shadow_color = 6;

    public static int ShadowConstraintLayout2_shadow_radius = 7;

    public static int ShadowConstraintLayout2_shadow_x = 8;

    public static int ShadowConstraintLayout2_shadow_y = 9;

    public static int ShadowConstraintLayout2_top_left_corner_radius = 10;

    public static int ShadowConstraintLayout2_top_left_shadow_radius = 11;

    public static int ShadowConstraintLayout2_top_right_corner_radius = 12;

    public static int ShadowConstraintLayout2_top_right_shadow_radius = 13;

    private styleable() {}
  }
}
