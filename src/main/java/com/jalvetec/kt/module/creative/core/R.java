package com.jalvetec.kt.module.creative.core;

public final class R {
  private R() {}

  public static final class raw {
    public static int blue_flash_hor=2131755008;
    public static int blue_flash_ver=2131755009;
    public static int blue_smear_hor=2131755010;
    public static int blue_smear_ver=2131755011;
    public static int blue_spiralz_hor=2131755012;
    public static int blue_spiralz_ver=2131755013;
    public static int clap_board_hor=2131755014;
    public static int clap_board_ver=2131755015;
    public static int fan_down_hor=2131755016;
    public static int fan_down_ver=2131755017;
    public static int fan_up_hor=2131755018;
    public static int fan_up_ver=2131755019;
    public static int half_cicile_fadein_hor=2131755020;
    public static int half_cicile_fadein_ver=2131755021;
    public static int hands_hor=2131755022;
    public static int hands_ver=2131755023;
    public static int mosaic_hor=2131755025;
    public static int mosaic_ver=2131755026;
    public static int polk_dot_fadein_hor=2131755029;
    public static int polk_dot_fadein_ver=2131755030;
    public static int poof_hor=2131755031;
    public static int poof_ver=2131755032;
    public static int pull_down_hor=2131755033;
    public static int pull_down_ver=2131755034;
    public static int rocket_streak_hor=2131755035;
    public static int rocket_streak_ver=2131755036;
    public static int roller_hor=2131755037;
    public static int roller_ver=2131755038;
    public static int sea_wave_hor=2131755039;
    public static int sea_wave_ver=2131755040;
    public static int spread_left_hor=2131755041;
    public static int spread_left_ver=2131755042;
    public static int spread_right_hor=2131755043;
    public static int spread_right_ver=2131755044;
    public static int sqweegee_hor=2131755045;
    public static int sqweegee_ver=2131755046;
    public static int three_dot_hor=2131755048;
    public static int three_dot_ver=2131755049;
    public static int wave_spread_hor=2131755052;
    public static int wave_spread_ver=2131755053;
    public static int white_smear_hor=2131755054;
    public static int white_smear_ver=2131755055;
    public static int white_spiralz_hor=2131755056;
    public static int white_spiralz_ver=2131755057;

    private raw() {}
  }
}
